package app.search;

import app.data.WebClientCommand;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

/**
 * Reads a JSON text into an object of one type with Gson. JSON_PARSER reads a web-client command
 * (its command and extra), as the store's growth-fund model maps the online reward notice it is
 * given.
 */
public final class SongHistoryJsonFunction implements Function<String, Object> {
    public static final SongHistoryJsonFunction JSON_PARSER = new SongHistoryJsonFunction(WebClientCommand.class);

    public final Class<?> type;

    public SongHistoryJsonFunction(Class<?> type) {
        this.type = type;
    }

    @Override
    public Object apply(String json) {
        return new Gson().fromJson(json, this.type);
    }
}
