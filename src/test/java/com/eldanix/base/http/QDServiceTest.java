package com.eldanix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldanix.base.QDClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QDServiceTest {
    private static final String ANSWER = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"7\"}}";
    private final MockWebServer server = new MockWebServer();
    private final QDClient client = QDClient.getInstance();

    @Before
    public void setUp() throws IOException {
        server.start();
        client.init(RuntimeEnvironment.getApplication(), server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private RecordedRequest sent(String method, String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        assertEquals(method, request.getMethod());
        assertEquals(path, request.getPath());
        return request;
    }

    private void answer() {
        server.enqueue(new MockResponse().setBody(ANSWER));
    }

    private static void assertParsed(QDBaseEntity entity) {
        assertTrue(entity.isSuccess());
        assertEquals("ok", entity.getMsg());
        assertEquals("7", entity.getData().getAsJsonObject().get("id").getAsString());
    }

    private static MultipartBody.Part part(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }

    @Test
    public void accServicePostsFieldsAndFieldMaps() throws Exception {
        answer();
        answer();
        assertParsed(client.getAccService().getAccHistory("a1", 2, 20).execute());
        assertEquals("acc_id=a1&page=2&page_size=20", sent("POST", "/addon_acc/api/article_index.html").getBody().readUtf8());
        Map<String, String> map = new LinkedHashMap<>();
        map.put("to", "u1");
        map.put("content", "你好");
        assertParsed(client.getAccService().sendCustomMsg(map).execute());
        assertEquals("to=u1&content=%E4%BD%A0%E5%A5%BD", sent("POST", "/api/im/custom.html").getBody().readUtf8());
    }

    @Test
    public void cloudServicePostsEmptyBodiesAndObjectMaps() throws Exception {
        answer();
        answer();
        assertParsed(client.getCloudService().getPersonCloud().execute());
        assertEquals(0, sent("POST", "/addon_pan/api/root_person.html").getBodySize());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("file_id", "f1");
        map.put("expire", 7);
        assertParsed(client.getCloudService().shareFile(map).execute());
        assertEquals("file_id=f1&expire=7", sent("POST", "/addon_pan/api/share_save.html").getBody().readUtf8());
    }

    @Test
    public void fileServiceSendsPartsPathsUrlsAndStreams() throws Exception {
        answer();
        answer();
        server.enqueue(new MockResponse().setResponseCode(206).setBody("file bytes"));
        assertParsed(client.getFileService().uploadChunkFile("root 1", MultipartBody.Part.createFormData("file", "a.txt",
                RequestBody.create(MediaType.get("text/plain"), "abc")), part("md5", "m"), part("name", "a.txt"),
                part("size", "3"), part("chunk", "0")).execute());
        String body = sent("POST", "/api/pan/roots/root%201/chunk.html").getBody().readUtf8();
        assertTrue(body, body.contains("name=\"file\"; filename=\"a.txt\"") && body.contains("name=\"chunk\""));

        String url = server.url("/elsewhere/upload").toString();
        assertParsed(client.getFileService().uploadFile(url, part("file", "x"),
                Collections.singletonMap("kind", RequestBody.create(null, "voice"))).execute());
        body = sent("POST", "/elsewhere/upload").getBody().readUtf8();
        assertTrue(body, body.contains("name=\"kind\"") && body.contains("voice"));

        ResponseBody file = client.getFileService().download("bytes=5-", server.url("/f.bin").toString()).execute();
        assertEquals("file bytes", file.string());
        assertEquals("bytes=5-", sent("GET", "/f.bin").getHeader("Range"));
    }

    @Test
    public void friendServicePostsFieldsBesideMaps() throws Exception {
        answer();
        answer();
        assertParsed(client.getFriendService().updateFriendInfo("u1", "u2", Collections.singletonMap("remark", "Li")).execute());
        assertEquals("user_id=u1&linkman_user_id=u2&remark=Li", sent("POST", "/api/linkmans/set.html").getBody().readUtf8());
        assertParsed(client.getFriendService().searchUser("li", "o1", 3).execute());
        assertEquals("key=li&org_id=o1&page=3", sent("POST", "/api/users/search.html").getBody().readUtf8());
    }

    @Test
    public void groupServiceFillsPathsAndSendsRawBodies() throws Exception {
        answer();
        answer();
        assertParsed(client.getGroupService().updateGroupInfo("acme", "g1", "u1", Collections.singletonMap("name", "n")).execute());
        assertEquals("group_id=g1&account=u1&name=n", sent("POST", "/api/acme/groups/set.html").getBody().readUtf8());
        assertParsed(client.getGroupService().getTargetGroup(RequestBody.create(MediaType.get("application/json"), "{\"a\":1}")).execute());
        RecordedRequest request = sent("POST", "/api/groups/get_targetgroup.html");
        assertEquals("{\"a\":1}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void failuresReachTheCallerWithTheirMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            client.getFriendService().delLabel("t1").execute();
            fail();
        } catch (IOException e) {
            assertEquals("HTTP 500 Server Error", e.getMessage());
        }
        server.shutdown();
        try {
            client.getFriendService().delLabel("t1").execute();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Failed to connect"));
        }
    }

    interface Misfit {
        @unnamed.HttpRequest("api/set.html")
        unnamed.Call<QDBaseEntity> pathless(@unnamed.Path("crop_name") String cropName);

        @unnamed.HttpRequest("api/set.html")
        unnamed.Call<QDBaseEntity> bare(String id);
    }

    @Test
    public void aMethodItsAnnotationsDoNotFitFailsWhenCalled() {
        Misfit misfit = unnamed.HttpServices.create(Misfit.class, server.url("/").toString());
        try {
            misfit.pathless("acme");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("pathless: the path api/set.html has no {crop_name}", e.getMessage());
        }
        try {
            misfit.bare("1");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("bare: parameter 1 has no annotation", e.getMessage());
        }
    }
}
