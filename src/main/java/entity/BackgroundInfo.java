package entity;

import java.util.ArrayList;

import app.data.CacheEntry;

/**
 * The chat-background list (PushServiceClient.fetchFamilyList): the address prefix of the
 * pictures ("h") and one entry a picture ("a": its name and path under that prefix).
 */
public class BackgroundInfo {
    public String header;
    public ArrayList<CacheEntry> items;
}
