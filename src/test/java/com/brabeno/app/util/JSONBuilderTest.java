/*
 * Pins how JSONBuilder turns server replies into model objects and back. It covers the
 * single-object Gson path, the list path that demands a JSON array, the list path that answers
 * null instead of throwing, the string-to-map reader, and toJson. Each test goes through the
 * shared builder from getBuilder and checks defaults, failures and round trips, so a change to any
 * of these rules shows up here.
 */
package com.brabeno.app.util;

import com.brabeno.app.model.College;
import com.brabeno.app.model.Token;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules of the reply parsing that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class JSONBuilderTest {

    /**
     * Fixture reply with a numeric sortNo, a date kept as plain text, a float coordinate, and an
     * array under a key that College does not map; it has no status key.
     */
    private static final String COLLEGE = "{\"id\":\"c1\",\"xxmc\":\"北方大学\",\"sortNo\":3,\"nationId\":2,"
            + "\"lastUpdateTime\":\"2020-02-01 08:00:00\",\"xxjd\":116.3,\"unknownKey\":[1,2]}";

    @Test
    public void objectsTakeTheServersKeysAndIgnoreUnknownOnes() {
        College c = JSONBuilder.getBuilder().jsonToObject(COLLEGE, College.class);
        assertEquals("北方大学", c.getXxmc());
        assertEquals(Integer.valueOf(3), c.getSortNo());
        assertEquals(2, c.getNationId());
        assertEquals("2020-02-01 08:00:00", c.getLastUpdateTime());
        // status is absent from the fixture, so the int field keeps its default 0.
        assertEquals(0, c.getStatus());
        assertNull(JSONBuilder.getBuilder().jsonToObject("null", College.class));
        try {
            // Truncated JSON: the syntax exception must propagate rather than become null.
            JSONBuilder.getBuilder().jsonToObject("{\"id\":", College.class);
            fail("bad JSON must reach the caller's catch");
        } catch (JsonSyntaxException expected) {
        }
        // the Jackson path ignores unknown keys too, and answers null on bad JSON
        List<College> list = JSONBuilder.getBuilder().jsonToObjectsUnUsedGson("[" + COLLEGE + "]", College.class);
        assertEquals(Integer.valueOf(3), list.get(0).getSortNo());
        assertNull(JSONBuilder.getBuilder().jsonToObjectsUnUsedGson("[{", College.class));
        assertNull(JSONBuilder.getBuilder().jsonToObjectsUnUsedGson("null", College.class));
        assertNull(JSONBuilder.getBuilder().jsonStringToMap("not json"));
    }

    @Test
    public void listsNeedAnArrayAndKeepTheirOrder() {
        List<Token> tokens = JSONBuilder.getBuilder().jsonToObjects(
                "[{\"tokenId\":\"a\"},{\"tokenId\":\"b\",\"userId\":\"u\"}]", Token.class);
        assertEquals(2, tokens.size());
        assertEquals("a", tokens.get(0).getTokenId());
        assertNull(tokens.get(0).getUserId());
        assertEquals("u", tokens.get(1).getUserId());
        assertTrue(JSONBuilder.getBuilder().jsonToObjects("[]", Token.class).isEmpty());
        try {
            // A lone object where an array is expected fails with IllegalStateException, not with
            // an empty list.
            JSONBuilder.getBuilder().jsonToObjects("{\"tokenId\":\"a\"}", Token.class);
            fail("an object is not a list");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void beansAreWrittenWithTheirNullsAndReadBackUnderTheSameKeys() {
        Token token = new Token();
        token.setTokenId("t1");
        // Reading the written text back as a map shows which keys toJson emits; userId was never
        // set, so its key must still be there with a null value.
        Map<String, Object> written = JSONBuilder.getBuilder().jsonStringToMap(JSONBuilder.getBuilder().toJson(token));
        assertEquals("t1", written.get("tokenId"));
        assertTrue(written.containsKey("userId"));
        assertNull(written.get("userId"));

        College c = JSONBuilder.getBuilder().jsonToObject(COLLEGE, College.class);
        // Round trip: the parsed college is written and parsed again, and 116.3 must survive
        // exactly, hence the zero delta below.
        College back = JSONBuilder.getBuilder().jsonToObject(JSONBuilder.getBuilder().toJson(c), College.class);
        assertEquals(c.getSortNo(), back.getSortNo());
        assertEquals(c.getNationId(), back.getNationId());
        assertEquals(c.getLastUpdateTime(), back.getLastUpdateTime());
        assertEquals(116.3, back.getXxjd(), 0);
    }
}
