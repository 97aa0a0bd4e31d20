/*
 * Plays the game screen under Robolectric through GameDriver on a 480 by 800 dp device. start
 * stores saved key and value pairs and taps a menu button, play waits until the HUD shows, columns
 * swaps in a fixed grid, and tap and pop turn grid cells into touches. Each test then checks
 * selection, scoring, praise, stage clear, level up, game over and the back-key panel by reading
 * GameDriver texts, actors and GameScreen fields. start or play must run first, because every grid
 * helper goes through s.
 */
package com.dalritor.game.popstar.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.d.a.b_2;
import com.dalritor.game.popstar.GameDriver;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.block.Star;
import com.dalritor.game.popstar.scoring.ScoreTable;
import com.dalritor.game.widget.SpriteActor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LevelTest {
	GameDriver d;
	GameScreen s;

	@Before
	public void reset() {
		// ScoreTable's static settings are set back before each test, because a level-up test
		// leaves startLevel at 3.
		ScoreTable.soundEnabled = true;
		ScoreTable.startLevel = 1;
	}

	/** Saves the values (key, value, ...), starts the game and taps New Game (button 0) or Continue (1). */
	void start(int button, Object... saved) {
		// The arguments alternate key and value, e.g. "CURRENT_LEVEL", 2, "CURRENT_SCORE", 1160.
		d = GameDriver.menu(saved);
		d.tap(d.buttons().get(button));
		s = (GameScreen) d.screen();
	}

	/** Plays up to the HUD. */
	void play(int button, Object... saved) {
		start(button, saved);
		// 5.2 s is the wait seen in introThenGridThenHud: 0.3 + 2.5 s until the intro texts clear,
		// plus 2.4 s until input is enabled.
		d.run(5.2);
	}

	/** Replaces the stars by the game's own: columns from the left, each bottom up, letters B G P R Y. */
	void columns(String... cols) {
		// Rows run 0 to 9 from the bottom and columns 0 to 9 from the left, and each old star is
		// committed before its cell is emptied. For example, columns("RB", "YG") places R at
		// (0,0), B at (1,0), Y at (0,1) and G at (1,1), and leaves every other cell empty.
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 10; c++) {
				if (s.grid[r][c] != null)
					s.grid[r][c].commit();
				s.grid[r][c] = null;
				// A missing column, or a row past the end of its string, yields a space, which
				// matches no colour's first letter, so that cell stays empty.
				char ch = c < cols.length && r < cols[c].length() ? cols[c].charAt(r) : ' ';
				for (GemColor color : GemColor.values())
					if (color.name().charAt(0) == ch) {
						Star star = new Star(s.stage, r, c, color);
						star.setCallback(new ItemRegisterCallback(s));
						s.grid[r][c] = star;
						star.layout();
					}
			}
		d.run(2.4);
	}

	void tap(int row, int col) {
		// Cells are 48 apart with the first centre at 25, so row 1, column 2 is tapped at x 121, y
		// 73.
		d.tap(25 + col * 48, 25 + row * 48);
	}

	/** Selects and pops the group at the cell, then lets the stars settle. */
	void pop(int row, int col) {
		// The first tap selects the group and the second tap on the same cell pops it; the 0.4 s
		// run then lets falling and packing finish.
		tap(row, col);
		tap(row, col);
		d.run(0.4);
	}

	b_2 image(int row, int col) {
		return (b_2) GameDriver.field(s.grid[row][col], Star.class, "normalImage");
	}

	/** The colours of one column, bottom up. */
	String column(int c) {
		String col = "";
		// Reading stops at the first empty cell, so an empty column gives "".
		for (int r = 0; r < 10 && s.grid[r][c] != null; r++)
			col += s.grid[r][c].getColor().name().charAt(0);
		return col;
	}

	/** The praise banners on the stage. */
	List<Object> praise() {
		List<Object> found = new ArrayList<>();
		for (b_2 a : d.actors())
			if (a instanceof SpriteActor) {
				Object sprite = GameDriver.field(a, SpriteActor.class, "sprite");
				Assets as = Assets.getInstance();
				if (sprite == as.coolSprite || sprite == as.goodSprite || sprite == as.excellentSprite || sprite == as.fantasticSprite)
					found.add(sprite);
			}
		return found;
	}

	/** The texts shown while the level-end countdown runs. */
	Set<String> countdown() {
		Set<String> seen = new LinkedHashSet<>();
		// Sixty samples 0.05 s apart cover 3 s; the LinkedHashSet keeps each text once, in the
		// order first seen.
		for (int n = 0; n < 60; n++) {
			for (String t : d.texts())
				if (t.startsWith("Bonus"))
					seen.add(t);
			d.run(0.05);
		}
		return seen;
	}

	@Test
	public void introThenGridThenHud() {
		start(0);
		d.run(0.3);
		assertEquals(List.of("Level 1", "target score is", "1000"), d.texts());
		assertTrue(s.levelLabel.e_3 < 480);
		d.run(2.5);
		assertEquals(List.of(), d.texts());
		assertNotNull(s.grid[9][9]);
		// Key code 4 is Android's back key; pressed while the grid is still dropping, it neither
		// enables input nor raises the exit prompt.
		d.key(4);
		assertFalse(s.inputEnabled || s.exitPrompted);
		d.run(2.4);
		assertTrue(s.inputEnabled);
		assertEquals(List.of("BEST SCORE", "0", "STAGE", "1", "TARGET", "1000", "SCORE", "0"), d.texts());
		assertEquals(1 + 9 * 48, image(9, 9).f, 0.01);
	}

	@Test
	public void selectsOrthogonalGroupOnly() {
		play(0);
		// an L of three reds; the reds at (0,2), (2,2) and (3,1) touch it only at corners or not at all
		columns("RRG", "GRBR", "RGR", "BBRP");
		// Reds at (0,0), (1,0) and (1,1) form the group; 3 stars score 5 * 3 * 3 = 45.
		tap(0, 0);
		assertEquals(Set.of(s.grid[0][0], s.grid[1][0], s.grid[1][1]), Set.copyOf(s.selectedBlocks));
		assertTrue(d.texts().contains("3 blocks 45 points"));
		// (2,0) is a green with no green neighbour, so tapping it clears the selection and its
		// text.
		tap(2, 0);
		assertEquals(List.of(), s.selectedBlocks);
		assertFalse(d.texts().contains("3 blocks 45 points"));
		tap(0, 0);
		// A tap on another group moves the selection to the reds at (2,2) and (2,3), which score 5
		// * 2 * 2 = 20.
		tap(2, 2);
		assertEquals(Set.of(s.grid[2][2], s.grid[2][3]), Set.copyOf(s.selectedBlocks));
		assertTrue(d.texts().contains("2 blocks 20 points"));
	}

	@Test
	public void popScoresDropsAndPacksColumns() {
		play(0);
		columns("RB", "YGGY", "RP");
		pop(1, 1);
		assertEquals(20, s.score);
		// Column 1 reads Y G G Y from the bottom; popping the two greens gives 20, shown with the
		// parts 5 and 15.
		assertTrue(d.texts().containsAll(List.of("20", "5", "15")));
		// the yellows meet by falling, then the reds by packing columns: play goes on each time
		assertEquals("YY", column(1));
		assertEquals(1 + 48, image(1, 1).f, 0.01);
		assertTrue(s.inputEnabled);
		// Once the yellows are gone column 1 is empty, so "RP" packs left beside column 0's red.
		pop(0, 1);
		assertEquals(40, s.score);
		assertEquals("RP", column(1));
		assertEquals("", column(2));
		assertEquals(1 + 48, image(0, 1).e_3, 0.01);
		assertTrue(s.inputEnabled);
		pop(0, 0);
		// The last pair brings the score to 60. The bonus is 2000 less 20 times the square of the
		// stars left, here 2000 - 20 * 2 * 2 = 1920.
		assertEquals(60 + 2000 - 20 * 2 * 2, s.score);
		assertFalse(s.inputEnabled);
	}

	@Test
	public void praiseAboveFiveSevenNineTwelveAndStageClearOnce() {
		play(0);
		// Each pop at (0,0) empties column 0 and packing brings in the next column, so the groups
		// hold 5, 6, 7, 8, 9 and 10 stars, then 12 (ten G plus "GG") and 13 (ten B plus "BBB").
		columns("RRRRR", "GGGGGG", "BBBBBBB", "YYYYYYYY", "PPPPPPPPP", "RRRRRRRRRR", "GGGGGGGGGG", "GG",
				"BBBBBBBBBB", "BBB");
		Assets a = Assets.getInstance();
		Object[] expected = {null, a.coolSprite, a.coolSprite, a.goodSprite, a.goodSprite, a.excellentSprite,
				a.excellentSprite, a.fantasticSprite};
		int total = 0;
		int[] sizes = {5, 6, 7, 8, 9, 10, 12, 13};
		SpriteActor banner = null;
		for (int n = 0; n < 8; n++) {
			tap(0, 0);
			tap(0, 0);
			total += 5 * sizes[n] * sizes[n];
			assertEquals(expected[n] == null ? List.of() : List.of(expected[n]), praise());
			assertEquals(n < 7 ? total : total + 2000, s.score);
			// The running total is 870 after the fourth pop, under the level-1 target of 1000, and
			// 1275 after the fifth, which brings STAGE_CLEAR. The eighth pop empties the board for
			// the full 2000 bonus and LEVEL_UP.
			assertEquals(n < 4 ? PopupType.NONE : n < 7 ? PopupType.STAGE_CLEAR : PopupType.LEVEL_UP, s.state);
			if (n == 3)
				assertNull(s.stageBanner);
			if (n == 4)
				banner = s.stageBanner;
			d.run(1.1);
		}
		// The banner set at the fifth pop is the same object at the end, so stage clear shows
		// once.
		assertSame(banner, s.stageBanner);
		assertTrue(d.actors().contains(banner));
	}

	@Test
	public void levelUpAtTargetSavesAndStartsNextLevel() {
		play(1, "CURRENT_LEVEL", 2, "CURRENT_SCORE", 1160, "BEST_SCORE", 5000);
		columns("RRGBG");
		tap(0, 0);
		tap(0, 0);
		assertFalse(s.inputEnabled);
		// The reds score 20 and leave 3 stars, so the bonus is 2000 - 20 * 3 * 3 = 1820 and the
		// score totals 3000.
		assertEquals(1160 + 20 + 2000 - 20 * 3 * 3, s.score);
		// The countdown steps through 2000 - 20 * k * k for k = 0 to 3 as the leftover stars go.
		assertEquals(List.of("Bonus 2000", "Bonus 1980", "Bonus 1920", "Bonus 1820"), new ArrayList<>(countdown()));
		for (int r = 0; r < 3; r++)
			assertFalse(d.actors().contains(image(r, 0)));
		d.run(1.5);
		assertTrue(d.actors().contains(s.levelUpBanner));
		assertEquals(Assets.getInstance().levelUpSprite.i(), s.levelUpBanner.g_3, 0);
		d.run(4);
		assertEquals(3, ScoreTable.startLevel);
		assertEquals(3, GameDriver.prefs().getInt("CURRENT_LEVEL", 0));
		assertEquals(3000, GameDriver.prefs().getInt("CURRENT_SCORE", 0));
		// 3000 is below the stored 5000, so the best score is kept.
		assertEquals(5000, GameDriver.prefs().getInt("BEST_SCORE", 0));
		assertEquals(List.of("Level 3", "target score is", "6000"), d.texts());
		d.run(5);
		assertEquals(List.of("BEST SCORE", "5000", "STAGE", "3", "TARGET", "6000", "SCORE", "3000"), d.texts());
	}

	@Test
	public void newBestAtLevelUpShowsOnTheNextLevel() {
		play(1, "CURRENT_LEVEL", 2, "CURRENT_SCORE", 1160, "BEST_SCORE", 1000);
		columns("RRGBG");
		pop(0, 0);
		// Counted from the tap, 0.4 + 13.1 = 13.5 s: 3 s of countdown, 1.5 s to the banner, 4 s to
		// the next intro and 5 s to its HUD.
		d.run(13.1);
		assertEquals(3000, GameDriver.prefs().getInt("BEST_SCORE", 0));
		assertEquals(List.of("BEST SCORE", "3000", "STAGE", "3", "TARGET", "6000", "SCORE", "3000"), d.texts());
	}

	@Test
	public void gameOverBelowTargetResetsAndReturnsToMenu() {
		play(1, "CURRENT_LEVEL", 2, "CURRENT_SCORE", 2979, "BEST_SCORE", 1000);
		// Popping the reds at (0,0) and (0,1) gives 2999 and leaves 13 stars with no like pair
		// touching: row 0 alternates G and B, and row 1 reads Y G B.
		columns("RG", "RB", "GY", "BG", "GB", "B", "G", "B", "G", "B");
		tap(0, 0);
		tap(0, 0);
		assertEquals(2999, s.score);
		assertEquals(PopupType.GAME_OVER, s.state);
		// With 13 stars left, 2000 - 20 * 13 * 13 is below zero, so the countdown ends at Bonus 0.
		assertEquals(List.of("Bonus 2000", "Bonus 1980", "Bonus 1920", "Bonus 1820", "Bonus 0"), new ArrayList<>(countdown()));
		// Game over resets the saved level to 1 and the score to 0, and stores 2999 as the best.
		assertEquals(1, GameDriver.prefs().getInt("CURRENT_LEVEL", 0));
		assertEquals(0, GameDriver.prefs().getInt("CURRENT_SCORE", -1));
		assertEquals(2999, GameDriver.prefs().getInt("BEST_SCORE", 0));
		d.run(1.5);
		assertTrue(d.actors().contains(s.gameOverBanner));
		assertEquals(Assets.getInstance().gameOverSprite.i(), s.gameOverBanner.g_3, 0);
		d.run(2);
		assertTrue(d.screen() instanceof MenuScreen);
		assertTrue(d.texts().contains("BEST SCORE: 2999"));
	}

	@Test
	public void backPausesWithContinueAndExit() {
		play(0);
		columns("RR");
		int before = d.actors().size();
		d.key(4);
		d.run(0.6);
		List<b_2> panel = new ArrayList<>(d.actors().subList(before, before + 3));
		assertEquals(350, panel.get(1).f, 0.01);
		assertEquals(250, panel.get(2).f, 0.01);
		// A second back press leaves the three panel actors up, and grid taps select nothing while
		// the panel shows.
		d.key(4);
		tap(0, 0);
		assertEquals(before + 3, d.actors().size());
		assertEquals(List.of(), s.selectedBlocks);
		// The panel's second actor resumes play: the prompt clears and after 0.6 s the panel is
		// gone.
		d.tap(panel.get(1));
		assertFalse(s.exitPrompted);
		d.run(0.6);
		assertEquals(before, d.actors().size());
		tap(0, 0);
		assertEquals(2, s.selectedBlocks.size());
		d.key(4);
		d.run(0.6);
		// The last actor added by the new panel leads to the menu.
		d.tap(d.actors().get(d.actors().size() - 1));
		assertTrue(d.screen() instanceof MenuScreen);
	}
}
