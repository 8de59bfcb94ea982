/*
 * Checks that MessageConverter.parseInitInfo turns a JSON login reply into an InitInfo, and that
 * buildingsToJson writes the parsed buildings back in the form they arrived in. One test feeds the
 * full LOGIN reply, which covers every section the assertions read, including a building that
 * carries a nested product. The other feeds a reply with only an empty user object and checks what
 * the parser leaves in place of the sections that are missing. The tests share only the constant
 * string.
 */
package com.solbelor.citylegends.model.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.model.InitInfo;
import com.solbelor.citylegends.model.PlayerData;
import com.solbelor.citylegends.model.StorageItem;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** The login reply (ecGetInitInfo) as MessageConverter reads it into InitInfo, and back. */
public class MessageConverterTest {

	/**
	 * The report row uses short keys, and the assertions map them as C to id (3), CT to content
	 * (2) and TG to time (99); T is not asserted. A gold of -1 checks that a negative value passes
	 * through unchanged.
	 */
	static final String LOGIN = "{\"gameStatus\":200,"
			+ "\"user\":{\"fid\":\"F7\",\"coins\":120,\"food\":9,\"stone\":3,\"playerName\":\"Ann\",\"gold\":-1},"
			+ "\"buildings\":[{\"uuid\":\"b1\",\"kind\":1,\"index\":4,\"tileX\":6,\"tileY\":8,\"level\":2},"
			+ "{\"uuid\":\"m1\",\"kind\":2,\"index\":0,\"tileX\":10,\"tileY\":3,\"level\":1,\"product\":"
			+ "{\"buildingId\":\"m1\",\"id\":\"p1\",\"type\":0,\"index\":2,\"startTime\":1700000000000,\"status\":1}}],"
			+ "\"players\":[{\"cityTitle\":\"000000000000002\",\"cityName\":\"Bo\",\"level\":5}],"
			+ "\"reports\":[{\"C\":3,\"T\":1,\"CT\":2,\"TG\":99}],"
			+ "\"task\":{\"id\":4,\"type\":2,\"target\":3,\"coinReward\":50,\"expReward\":7},"
			+ "\"loginInfo\":\"day2\",\"settings\":{\"music\":true},\"debug\":true}";

	@Test
	public void loginReplyRoundTrip() throws JSONException {
		JSONObject reply = new JSONObject(LOGIN);
		// The JSONObject is kept in reply so the buildings array can be compared below against the
		// re-serialized result.
		InitInfo info = MessageConverter.parseInitInfo(reply);

		PlayerData me = info.stats;
		assertEquals("F7", me.fid);
		assertEquals(120, me.coins);
		assertEquals(3, me.stone);
		assertEquals(-1, me.gold);
		// The lists in InitInfo are raw, so each element is cast to its model type.
		assertEquals("Bo", ((PlayerData) info.players.get(0)).cityName);
		StorageItem box = (StorageItem) info.reports.get(0);
		assertEquals(3, box.id);
		assertEquals(2, box.content);
		assertEquals(99L, box.time);
		assertEquals(3, info.task.target);
		assertEquals(50, info.task.coinReward);
		assertEquals("day2", info.loginInfo);
		// Settings are kept as the JSON text of the object, not as parsed values.
		assertEquals("{\"music\":true}", info.settings);
		assertTrue(info.debug);
		// The buildings go back to the server (ecUpdateEditMode) under the keys they came with.
		assertEquals(reply.getJSONArray("buildings").toString(),
				MessageConverter.buildingsToJson(info.buildings).toString());
	}

	@Test
	public void aNewPlayersReplyHasNoTaskAndEmptyLists() throws JSONException {
		// The reply has a status and an empty user object, and nothing else.
		InitInfo info = MessageConverter.parseInitInfo(new JSONObject("{\"gameStatus\":200,\"user\":{}}"));
		// A missing task is left null, while the missing lists come back empty, not null, so
		// callers can take size() without a null check.
		assertNull(info.task);
		assertEquals(0, info.buildings.size());
		assertEquals(0, info.players.size());
		assertEquals(0, info.reports.size());
		assertEquals("", info.stats.fid);
	}
}
