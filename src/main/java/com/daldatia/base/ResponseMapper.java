package com.daldatia.base;

import app.chorus.BaseResponse2;
import app.data.WebClientCommand;
import io.reactivex.functions.Function;

/**
 * Turns a request's reply into the command the web page is told. REWARD_MAPPER: the online
 * reward's reply as the "notify_konline_reward_res" command (the one that asked for it), its
 * message the command's extra, as the room shows that command's text.
 */
public final class ResponseMapper implements Function<BaseResponse2, WebClientCommand> {
    public static final ResponseMapper REWARD_MAPPER = new ResponseMapper();

    @Override
    public WebClientCommand apply(BaseResponse2 reply) {
        return new WebClientCommand("notify_konline_reward_res", reply.getMessage());
    }
}
