package com.solbelor.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import com.solbelor.stage.HeroList;
import com.solbelor.stage.StageData;
import com.solbelor.stage.StageEntry;
import org.json.JSONException;
import org.junit.Test;

/** The content pack's JSON, read by the balance and stage parsers. */
public class ContentPackParsersTest {

	@Test
	public void balanceTablesComeFromThePack() throws JSONException {
		BalanceConfig c = BalanceConfig.fromJson("{\"HD\":[[1,2,3],[4,5,6,7]],\"MD\":[[8]],"
				+ "\"CD\":[[9]],\"DD\":[[10]],\"PD\":[[11,12]]}");
		assertArrayEquals(new int[] { 4, 5, 6 }, c.hdTable[1]);
		assertEquals(12, c.pdTable[0][1]);
	}

	@Test(expected = JSONException.class)
	public void aShortRowFailsTheWholeTable() throws JSONException {
		BalanceConfig.fromJson("{\"HD\":[[1,2,3],[1,2]],\"MD\":[[8]],\"CD\":[[9]],\"DD\":[[10]],\"PD\":[[11]]}");
	}

	@Test
	public void stageListsHoldNestedJsonStrings() throws JSONException {
		String item = "{\"BN\":\"Tower\",\"BT\":1,\"BR\":0,\"BC\":2,\"BL\":[\"{\\\"N\\\":\\\"a\\\",\\\"S\\\":10,\\\"L\\\":3}\",\"\"]}";
		HeroList list = HeroList.parse("{\"HL\":[" + org.json.JSONObject.quote(item) + ",\"\"]}");
		assertEquals(1, list.items.size());
		StageData d = (StageData) list.items.get(0);
		assertEquals("Tower", d.name);
		assertEquals(1, d.items.size());
		assertEquals(10, ((StageEntry) d.items.get(0)).size);
	}
}
