/*
 * Checks against the local server how each client service shapes its requests: path, method, form
 * encoding, multipart parts, headers and raw bodies, and that OK parses into an entity. Each test
 * calls a service synchronously with execute and then reads the recorded request; because unqueued
 * requests get OK, the first call in each test can be checked with assertParsed. The last test
 * goes through the self manager instead, to show that an HTTP error and a connection failure both
 * reach its callback as messages.
 */
package com.eldanix.base.http;

import static org.junit.Assert.*;

import com.eldanix.base.LocalServerTest;
import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class QDServiceTest extends LocalServerTest {
    /**
     * The shared client, which the base class points at this test's server before each test.
     */
    private final QDClient client = QDClient.getInstance();

    /**
     * Matches the OK body: the success flag, the msg "ok", and data holding the id t9.
     */
    private static void assertParsed(QDBaseEntity entity) {
        assertTrue(entity.isSuccess());
        assertEquals("ok", entity.getMsg());
        assertEquals("t9", entity.getData().getAsJsonObject().get("id").getAsString());
    }

    private String body(String method, String path) throws InterruptedException {
        return sent(method, path).getBody().readUtf8();
    }

    @Test
    public void accServicePostsFieldsAndFieldMaps() throws Exception {
        assertParsed(client.getAccService().getAccHistory("a1", 2, 20).execute().body());
        // Fields are sent in parameter order as a url-encoded form.
        assertEquals("acc_id=a1&page=2&page_size=20", body("POST", "/addon_acc/api/article_index.html"));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("to", "u1");
        map.put("content", "你好");
        client.getAccService().sendCustomMsg(map).execute();
        // The LinkedHashMap keeps "to" before "content", and the Chinese text is sent as
        // percent-encoded UTF-8.
        assertEquals("to=u1&content=%E4%BD%A0%E5%A5%BD", body("POST", "/api/im/custom.html"));
    }

    @Test
    public void cloudServicePostsEmptyBodiesAndObjectMaps() throws Exception {
        assertParsed(client.getCloudService().getPersonCloud().execute().body());
        // An endpoint with no fields still posts, with an empty body.
        assertEquals("", body("POST", "/addon_pan/api/root_person.html"));
        client.getCloudService().shareFile(Collections.singletonMap("expire", 7)).execute();
        // A non-string map value is sent in its string form, so 7 becomes "7".
        assertEquals("expire=7", body("POST", "/addon_pan/api/share_save.html"));
    }

    @Test
    public void fileServiceSendsPartsToUrlsAndStreamsDownloads() throws Exception {
        // The full url given at call time replaces the base url, so the request goes to /up on the
        // same server.
        assertParsed(client.getFileService().uploadFile(server.url("/up").toString(), MultipartBody.Part.createFormData("file",
                "a.txt", RequestBody.create(null, "abc")), Collections.singletonMap("kind", RequestBody.create(null, "voice"))).execute().body());
        String body = body("POST", "/up");
        assertTrue(body, body.contains("name=\"file\"; filename=\"a.txt\"") && body.contains("name=\"kind\"") && body.contains("voice"));

        // Queued after the upload has been answered, so this partial-content answer goes to the
        // download.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("file bytes"));
        assertEquals("file bytes", client.getFileService().download("bytes=5-", server.url("/f.bin").toString()).execute().body().string());
        // The range argument travels as the Range header.
        assertEquals("bytes=5-", sent("GET", "/f.bin").getHeader("Range"));
    }

    @Test
    public void friendServicePostsFieldsBesideMaps() throws Exception {
        assertParsed(client.getFriendService().updateFriendInfo("u1", "u2", Collections.singletonMap("remark", "Li")).execute().body());
        // Named fields come before the map's entries in the body.
        assertEquals("user_id=u1&linkman_user_id=u2&remark=Li", body("POST", "/api/linkmans/set.html"));
        client.getFriendService().searchUser("li", "o1", 3).execute();
        assertEquals("key=li&org_id=o1&page=3", body("POST", "/api/users/search.html"));
    }

    @Test
    public void groupServiceFillsPathsAndSendsRawBodies() throws Exception {
        assertParsed(client.getGroupService().updateGroupInfo("acme", "g1", "u1", Collections.singletonMap("name", "n")).execute().body());
        // "acme" fills a path segment, so the request lands under /api/acme/.
        assertEquals("group_id=g1&account=u1&name=n", body("POST", "/api/acme/groups/set.html"));
        client.getGroupService().getTargetGroup(RequestBody.create(MediaType.get("application/json"), "{}")).execute();
        RecordedRequest request = sent("POST", "/api/groups/get_targetgroup.html");
        assertEquals("{}", request.getBody().readUtf8());
        // The raw body keeps its own media type instead of being form encoded.
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
    }

    /** Deletes a tab through the self manager, which the screens use, and gives its error. */
    private String deleteError() throws InterruptedException {
        // A one-slot array lets the anonymous callback write a result; null means not called yet,
        // and onSuccess writes an empty string so waitFor also ends on success.
        String[] error = new String[1];
        client.getSelfManager().deleteTag("t1", new QDResultCallBack() {
            @Override
            public void onError(String message) {
                error[0] = message;
            }

            @Override
            public void onSuccess(Object o) {
                error[0] = "";
            }
        });
        // The callback arrives asynchronously, so the looper is pumped until it fires.
        waitFor(() -> error[0] != null);
        return error[0];
    }

    @Test
    public void failuresReachTheCallerWithTheirMessage() throws Exception {
        // Only the first delete gets the 500; shutting the server afterwards makes the second
        // delete fail to connect, and that exception's message is passed on.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("HTTP 500 Server Error", deleteError());
        server.shutdown();
        assertTrue(deleteError().contains("Failed to connect"));
    }
}
