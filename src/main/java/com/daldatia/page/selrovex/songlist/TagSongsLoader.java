/*
 * Builds a song tag page locally for a list type, in place of a network call. Types 4 to 8 fetch
 * recommended songs for a fixed category with page and size, falling back to that category's
 * cached songs when the fetch gives nothing, while 2003 yields a single compere song. The result
 * is wrapped in a SongTagList with code "0" and the tag id set to the type.
 */
package com.daldatia.page.selrovex.songlist;

import app.download.PaymentStore;
import app.download.SongRepository;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import app.chorus.SongTagList;

import app.audio3.SongFileUtils;

/**
 * Used as a map step on Observable.just(type), so apply runs once per subscription with the list
 * type.
 */
public class TagSongsLoader implements Function<Integer, SongTagList> {
    public final int page;
    public final int pageSize;
    public final SongListPresenter presenter;

    public TagSongsLoader(SongListPresenter presenter,
                          int page, int pageSize) {
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;

    }

    @Override
    public SongTagList apply(Integer tagId) {
        SongTagList source = new SongTagList();
        // Starts from a response with code "0" and an empty song list so callers always get a
        // non-null list.
        source.mCode = "0";
        source.mTagId = String.valueOf(tagId);
        source.mSongs = new ArrayList<>();

        int type = tagId;
        ArrayList cached = null;
        ArrayList result;
        // Type 2003 skips the fetch and always yields one element, so it never reaches the cache
        // fallback.
        if (type != 2003) {
            switch (type) {
                case 4: {
                    // Types map to categories 4→7, 5→3, 6→1, 7→2 and 8→4; the cache fallback below
                    // uses the same mapping.
                    result = SongRepository.getInstance().fetchRecommendedSongs(page, pageSize, 7);
                    PaymentStore.getInstance();
                    break;
                }
                case 5: {
                    result = SongRepository.getInstance().fetchRecommendedSongs(page, pageSize, 3);
                    PaymentStore.getInstance();
                    break;
                }
                case 6: {
                    result = SongRepository.getInstance().fetchRecommendedSongs(page, pageSize, 1);
                    PaymentStore.getInstance();
                    break;
                }
                case 7: {
                    result = SongRepository.getInstance().fetchRecommendedSongs(page, pageSize, 2);
                    PaymentStore.getInstance();
                    break;
                }
                case 8: {
                    result = SongRepository.getInstance().fetchRecommendedSongs(page, pageSize, 4);
                    PaymentStore.getInstance();
                    break;
                }
                default:
                    // Any other type loads nothing and ends with an empty song list.
                    result = null;
                    break;
            }
        } else {
            result = new ArrayList<>();
            result.add(SongFileUtils.createCompereSong());
        }
        // fall back to the cached songs when nothing was loaded
        if (result == null || result.isEmpty()) {
            // Example: type 5 whose fetch returns an empty list loads loadCachedSongs(3); a null
            // cache result, or an unknown type, leaves an empty list.
            switch (type) {
                case 4: {
                    SongRepository repository = SongRepository.getInstance();
                    cached = repository.loadCachedSongs(7);
                    PaymentStore.getInstance();
                    break;
                }
                case 5: {
                    SongRepository repository = SongRepository.getInstance();
                    cached = repository.loadCachedSongs(3);
                    PaymentStore.getInstance();
                    break;
                }
                case 6: {
                    SongRepository repository = SongRepository.getInstance();
                    cached = repository.loadCachedSongs(1);
                    PaymentStore.getInstance();
                    break;
                }
                case 7: {
                    SongRepository repository = SongRepository.getInstance();
                    cached = repository.loadCachedSongs(2);
                    PaymentStore.getInstance();
                    break;
                }
                case 8: {
                    SongRepository repository = SongRepository.getInstance();
                    cached = repository.loadCachedSongs(4);
                    PaymentStore.getInstance();
                    break;
                }
                default:
                    break;
            }
            result = cached == null ? new ArrayList<>() : cached;
        }
        // Songs are appended to the list created above, so the response never carries a null list.
        source.mSongs.addAll(result);
        return source;
    }
}
