package com.solbelor.citylegends.model.request;

/**
 * One queued server call: the method name, its JSON body, and whether it goes ahead of the
 * calls already waiting.
 */
public class Request {
    public String method;
    public String body;
    public boolean urgent;
}
