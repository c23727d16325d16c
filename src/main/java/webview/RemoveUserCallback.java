/*
 * Result handler for the remove-recommended-user task: on success it toasts the response message
 * on the handler's activity, and a failure is ignored with no feedback.
 */
package webview;

import app.audio3.Toaster;

import app.chorus.Response;

import app.task2.TaskCallback;

public final class RemoveUserCallback implements TaskCallback {
    public final WebCommandHandler handler;

    public RemoveUserCallback(WebCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object obj) {
        Response it = (Response) obj;
        Toaster.showSuccess(this.handler.activity, it.getMessage());
    }

    @Override
    public void onFailure(String str) {
    }
}
