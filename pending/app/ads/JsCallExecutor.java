/*
 * Async step that calls a named script function on the input holder and returns a future that a
 * callback completes. A random key registers a PromiseCallback in the controller's registry, and
 * the same key is sent with the arguments so the reply can be matched to this future.
 */
package app.ads;

import app.common.CommonUtils;
import app.core.Services;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public final class JsCallExecutor implements AsyncTransform {


    public final String jsFunction;
    public final JSONObject args;
    public final WebViewController webView;
    @Override
    public final ObservableFuture apply(Object obj)
    {
        final WebViewController var1=webView;
        final String var2=jsFunction;
        final JSONObject arg=args;
        // The input must be a PopupHolder, or the cast throws.
        JsTarget holder=(PopupHolder)obj;
        final CallbackRegistry b=var1.callbacks;
        Objects.requireNonNull(b);
        final ResultFuture promise=new ResultFuture();
        CommonUtils v=Services.INSTANCE.utils;
        // A random UUID gives each call its own registry key, so concurrent calls do not overwrite
        // each other's callbacks.
        String str=UUID.randomUUID().toString();
        // Registration comes before invokeJs, so a reply that arrives immediately still finds its
        // callback.
        b.register(str,new PromiseCallback(promise));
        try
        {
            JSONObject obj_=new JSONObject();
            obj_.put("",str);
            obj_.put("args",arg);
            holder.invokeJs(var2,obj_);
        }
        catch(Exception e)
        {
            // A failure while building the JSON or invoking the script completes the future with
            // the exception instead of throwing.
            promise.setException(e);
        }
        return promise;
    }
    public JsCallExecutor(WebViewController webView,String jsFunction,JSONObject args)
    {
        this.webView=webView;
        this.jsFunction=jsFunction;
        this.args=args;
    }
}
