/*
 * Callback that receives a status string; CheckVersionAsyncTask passes "true" or "false".
 */
package com.evravo.fruits.tools;

public abstract class OnPostSuccessListener
{    
	public abstract void OnSuccess(String status); 
    
    
}
