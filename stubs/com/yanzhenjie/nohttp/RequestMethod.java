// Stand-in for NoHttp (not served): the HTTP methods.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
