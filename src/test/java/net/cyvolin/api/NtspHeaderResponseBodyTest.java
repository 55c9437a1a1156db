/*
 * Parses replies with Gson into NtspHeaderResponseBody and checks that code and message are read
 * from the nested ntspheader object.
 */
package net.cyvolin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class NtspHeaderResponseBodyTest {
    private final Gson gson = new Gson();

    @Test
    public void codeAndMessageComeFromTheHeader() {
        NtspHeaderResponseBody ok = gson.fromJson("{\"ntspheader\":{\"errcode\":0,\"errmsg\":\"\"}}", NtspHeaderResponseBody.class);
        assertEquals(0, ok.getCode());

        NtspHeaderResponseBody refused = gson.fromJson("{\"ntspheader\":{\"errcode\":101,\"errmsg\":\"wrong code\"}}", NtspHeaderResponseBody.class);
        assertEquals(101, refused.getCode());
        assertEquals("wrong code", refused.getMessage());
    }

    @Test
    public void replyWithoutHeaderIsNotSuccess() {
        // With no ntspheader at all, getCode gives -1, not the 0 of a success, and getMessage
        // gives null.
        NtspHeaderResponseBody body = gson.fromJson("{\"vehiclecount\":2}", NtspHeaderResponseBody.class);
        assertEquals(-1, body.getCode());
        assertNull(body.getMessage());
    }
}
