/*
 * Writes small content-pack files into a temporary folder and checks that MetaFile and StageFile
 * load them, reading sample values back through each getter.
 */
package com.solbelor.stage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** classMeta.dat and dataMeta<N>.dat as the content pack writes them. */
public class ContentPackFilesTest {
	/**
	 * Each test gets a fresh directory, deleted afterwards, so one test's files never reach
	 * another.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Returns the written file's path, which is what the loaders take.
	 */
	private String write(String name, String text) throws IOException {
		File f = new File(dir.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	@Test
	public void metaFileReadsItsFourLines() throws IOException, JSONException {
		// Each line is one JSON object: the checks read PD's eleventh entry from line one, PEC
		// from line two, MX from line three and PD's third entry from line four.
		MetaFile meta = new MetaFile(write("classMeta.dat",
				"{\"HD\":[[1]],\"MD\":[[2]],\"CD\":[[3]],\"DD\":[[4]],\"PD\":[[5,5,5,5,5,5,5,5,5,5,5]]}\n"
				+ "{\"PEC\":12,\"PEX\":2,\"LX\":[0,10],\"GTC\":300,\"SD\":0.5,\"BCID\":[[1,2]],\"BGID\":[[3,0.99]],"
				+ "\"DSGC\":4,\"DFC\":9,\"MLD\":[1]}\n"
				+ "{\"MX\":44,\"EA\":[[1,2]]}\n"
				+ "{\"PD\":[[6,7,8]]}\n"));
		meta.load();
		assertEquals(5, meta.getBalanceConfig().pdTable[0][10]);
		assertEquals(12, meta.getGameSettings().maxEnergy);
		assertEquals(44, meta.getArenaConfig().maxLevel);
		assertEquals(8, meta.getDurationConfig().durationTable[0][2]);
	}

	@Test
	public void stageFileReadsTheFiveLists() throws IOException, JSONException {
		// List entries are JSON objects quoted as strings, and BL is quoted once more inside the
		// item.
		String item = "{\"BN\":\"mill\",\"BT\":1,\"BR\":0,\"BC\":1,\"BL\":[" + JSONObject.quote("{\"N\":\"a\",\"S\":10,\"L\":0}") + "]}";
		StageFile f = new StageFile(write("dataMeta1.dat",
				"{\"HL\":[],\"PL\":[" + JSONObject.quote(item) + "],\"ML\":[],\"DL\":[],\"PRL\":[]}"));
		f.load();
		assertEquals(0, f.getHomeItems().size());
		// The name comes from BN.
		assertEquals("mill", ((StageData) f.getPublicItems().get(0)).name);
		assertEquals(0, f.getProductItems().size());
	}
}
