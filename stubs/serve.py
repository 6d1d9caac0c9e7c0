# Stand-in for the app's store page: serves the files beside it on 127.0.0.1, to POST as to GET,
# since CheckVersionAsyncTask asks with POST. python3 stubs/serve.py [port]
import functools, http.server, os, sys

class Page(http.server.SimpleHTTPRequestHandler):
    do_POST = http.server.SimpleHTTPRequestHandler.do_GET

Handler = functools.partial(Page, directory=os.path.dirname(os.path.abspath(__file__)))
http.server.HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler).serve_forever()
