/*
 * Loads sprite data from the app's assets. loadAssets parses the XML, records each item's rect by
 * name and decodes any listed file; getRect and getAssets then look those up. Calling loadAssets
 * again adds to the same maps and overwrites matching names. dispose recycles and forgets the
 * bitmaps but keeps the rects.
 */
package com.evravo.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads assets/folder/xmlFile: each item has a name, a rect "left top right bottom" and
 * optionally an image file in the same folder.
 */
public class BitmapLoader {
    Context m_Context;
    HashMap<String, Bitmap> m_Bitmaps = new HashMap<>();
    HashMap<String, Rect> m_Rects = new HashMap<>();

    public BitmapLoader(Context context) {
        m_Context = context;
    }

    public void loadAssets(String folder, String xmlFile) throws XPathExpressionException, ParserConfigurationException, SAXException, IOException {
        InputStream in = m_Context.getAssets().open(folder + "/" + xmlFile);
        // "//item" matches item elements at any depth, so a name repeated in the file keeps
        // whichever item is handled later.
        NodeList items = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//item",
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in), XPathConstants.NODESET);
        in.close();
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            String name = item.getAttribute("name");
            // The rect text must be four space-separated integers: "230 270 370 330" gives a 140
            // by 60 rect at 230,270. Text that does not match yields null.
            m_Rects.put(name, Rect.unflattenFromString(item.getAttribute("rect")));
            if (item.hasAttribute("file")) {
                in = m_Context.getAssets().open(folder + "/" + item.getAttribute("file"));
                m_Bitmaps.put(name, BitmapFactory.decodeStream(in));
                in.close();
            }
        }
    }

    public Bitmap getAssets(String name) {
        return m_Bitmaps.get(name);
    }

    public Rect getRect(String name) {
        return m_Rects.get(name);
    }

    /**
     * A recycled bitmap can't be drawn, so any Image built from these must be dropped too; the
     * rects stay.
     */
    public void dispose() {
        for (Bitmap bitmap : m_Bitmaps.values()) {
            bitmap.recycle();
        }
        m_Bitmaps.clear();
    }
}
