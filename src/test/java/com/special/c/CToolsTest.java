/*
 * Parses each of the five terrain map files into a grid of 60 rows of 100 cells and checks each
 * band. It also feeds hand-written arrays to the parser, where uneven rows parse and unbalanced or
 * deeper nesting gives null.
 */
package com.special.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** CTools.get2DByteArray, which turns the map data files into cells. */
public class CToolsTest {
	@Test
	public void mapDataParsesIntoBandsOfCells() throws Exception {
		for (int terrain = 0; terrain < 5; terrain++) {
			// The path is relative to the working directory, so the test must run from the module
			// root.
			String text = new String(Files.readAllBytes(Paths.get("src/main/assets/map/data" + terrain)), "UTF-8");
			byte[][] cells = CTools.get2DByteArray(text);
			assertEquals(60, cells.length);
			assertEquals(100, cells[59].length);
			// Sky, then the sea band the boats cross (y 336-415), then ground past the bunkers.
			assertEquals(3, cells[0][50]);
			// Cells are 16 px tall, so y 350 falls in row 21, inside the sea band.
			assertEquals(2, cells[350 / 16][0]);
			assertEquals(2, cells[415 / 16][99]);
			assertEquals(1, cells[420 / 16][50]);
			assertEquals(1, cells[865 / 16][99]);
		}
	}

	@Test
	public void arraysOfAnyRowWidthParseAndMalformedOnesGiveNull() {
		assertArrayEquals(new byte[][] {{1}, {2}, {3}}, CTools.get2DByteArray("{{1},{2},{3}}"));
		assertNull(CTools.get2DByteArray("{{1,2},{3,4}"));
		assertNull(CTools.get2DByteArray("{{{1,2}},{{3,4}}}"));
		byte[][] cells = CTools.get2DByteArray("{ {0, 1, 2},\n {3, 4, 200} }");
		// 200 doesn't fit a signed byte and wraps to 200 - 256 = -56.
		assertEquals(-56, cells[1][2]);
	}
}
