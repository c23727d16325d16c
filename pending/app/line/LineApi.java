/*
 * Declares the LINE account operations the app calls: logout, token refresh and access, credential
 * and profile reads, login, status, user and friend lookups, messaging, profile updates and
 * uploads. Every method returns a b_2 typed by its payload.
 */
package app.line;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

import fe.n_2;

import java.util.List;

import u0.e_2;

import vk.a_2;
import vk.b_2;
import vk.d_2;
import vk.f_2;

public interface LineApi {

    /**
     * The result type is a wildcard, so callers get no typed payload from logout.
     */
    b_2<?> logout();

    b_2<LineAccessToken> getAccessToken();

    b_2<e_2> requestLogin(a_2 request, String reason);

    b_2<d_2> getStatus();

    b_2<n_2> fetchUserInfo(String userId, boolean bypassCache);

    b_2<e_2> sendMessage(a_2 message, String sysExtras);

    b_2<List<f_2>> getFriends(List<String> friendIds, List<Object> allFriends);

    b_2<e_2> updateProfile(String mid, String text);

    b_2<LineCredential> getCredential();

    b_2<LineProfile> getProfile();

    b_2<LineAccessToken> refreshAccessToken();

    b_2<n_2> getUserById(String userId);

    b_2<List<f_2>> listFriendsPaged(List<String> friendIds, List<Object> items, boolean flag);

    b_2<String> getDisplayName(String id, List<Object> items);

    b_2<e_2> uploadFile(a_2 request, String value, boolean flag);

}
