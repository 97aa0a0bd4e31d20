/*
 * Runs one level of a tap-to-pop puzzle on a 10 by 10 grid of Star blocks, from the intro labels
 * through play to the end-of-level bonus count. show loads saved scores and sets up the screen,
 * buildLevelLabels runs the intro with input off, and showHud turns input back on. onBlockTapped
 * flood-fills a same-color group into selectedBlocks; removeSelectedBlocks then scores that
 * selection, clears its cells, lets gravity and column shifting close the gaps, and checks for a
 * dead board. When no moves remain, the leftover blocks are queued and update destroys them in
 * timed steps while state is LEVEL_UP or GAME_OVER, then hands off to onLevelUp or onGameOver. The
 * grid, score, selection and state fields are shared by all of these, and swapBlocks keeps each
 * block's own row and column equal to its grid cell.
 */
package com.dalritor.game.popstar.game;

import com.badlogic.gdx.graphics.g2d.ad;
import com.dalritor.game.framework.GameBase;
import com.dalritor.game.framework.StageScreen;
import com.dalritor.game.popstar.assets.Assets;
import com.dalritor.game.popstar.block.Burst;
import com.dalritor.game.popstar.block.Star;
import com.dalritor.game.popstar.PopStarGame;
import com.dalritor.game.popstar.scoring.ScoreTable;
import com.dalritor.game.scale.ScreenScale;
import com.dalritor.game.vector.VectorFactory;
import com.dalritor.game.widget.SpriteActor;
import com.dalritor.game.widget.SpriteButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Extends StageScreen, whose stage, game and getBatch members this class uses throughout.
 */
public class GameScreen extends StageScreen
{
	/**
     * The most recently created game screen.
     */
    public static GameScreen instance;
	
	// Lets the back key open the exit prompt; off during the level intro and the level end
	boolean inputEnabled = false;
	// Saved scores are loaded only on the first show
	boolean firstEntry   = true;
	
	// How many is the best, ever?
	int bestScore = 0;
	// How many do I have right now?
	int score     = 0;
	
	// Blocks destroyed so far during the end-of-level bonus count
	int clearedCount = 0;
	// Time since the last end-of-level destruction step
	float stateTimer = 0;
	
	// Draws the particle effect when set
	boolean drawParticles = false;
	
	// Prevents multiple back key prompts
	public boolean exitPrompted = false;
	
	// The board : 2D array of grid tile pieces
	Star[][] grid = new Star[10][10];
	// Selected blocks connected to the star that the player tapped
	List selectedBlocks = new ArrayList();
	
	// Special effects lists 
	List effects = new ArrayList();
	/**
	 * Blocks above row 0 that are left at the end of a level, in the zigzag order built by
	 * removeSelectedBlocks. update commits and drops the head of this list one step at a time.
	 */
	List destroyQueue = new ArrayList();
	/**
	 * Row-0 blocks left at the end of a level. update commits all of them in a single step once
	 * destroyQueue is empty, then replaces the list with a new empty one.
	 */
	List bottomBlocks = new ArrayList();

	/**
	 * Intro labels built by buildLevelLabels: the level number, a caption, and the target taken
	 * from ScoreTable.scoreThresholds.
	 */
	com.badlogic.gdx.d.a.b.b levelLabel;
	com.badlogic.gdx.d.a.b.b targetTitleLabel;
	com.badlogic.gdx.d.a.b.b targetScoreLabel;
	
	// Shows the block count and points of the current selection
	com.badlogic.gdx.d.a.b.b hintLabel;
	
	// Screen banner for when a stage is cleared
	SpriteActor stageBanner;
	SpriteActor gameOverBanner;
	SpriteActor levelUpBanner;

	/**
	 * HUD labels created in showHud. scoreValueLabel is rebuilt in removeSelectedBlocks and update
	 * whenever the score changes, and bonusLabel is rebuilt during the end-of-level count.
	 */
	com.badlogic.gdx.d.a.b.b bestScoreLabel;
	com.badlogic.gdx.d.a.b.b bestScoreValueLabel;
	com.badlogic.gdx.d.a.b.b stageLabel;
	com.badlogic.gdx.d.a.b.b stageValueLabel;
	com.badlogic.gdx.d.a.b.b targetLabel;
	com.badlogic.gdx.d.a.b.b targetValueLabel;
	com.badlogic.gdx.d.a.b.b scoreLabel;
	com.badlogic.gdx.d.a.b.b scoreValueLabel;
	com.badlogic.gdx.d.a.b.b bonusLabel;
	
	/**
	 * Loaded in show from data/particle.p with the menu atlas, and used by draw only while
	 * drawParticles is set.
	 */
	com.badlogic.gdx.graphics.g2d.h particleEffect;
	/**
	 * Filled in show from particleEffect; its entry at index 0 is handed back to the effect there.
	 */
	com.badlogic.gdx.utils.a emitters;
	
	// -------------------------------------------
	// STATE
	// -------------------------------------------
	PopupType state;
    
	// -------------------------------------------
	// CONSTRUCTOR
	// -------------------------------------------
	public GameScreen(GameBase game) 
	{
		super(game);
		instance = this;
	 }
	
	
	/**
	 * Exchanges two grid cells. For each side that holds a block, it writes the new row and column
	 * into that Star and calls slideToPlace, so the block's getRow and getColumn stay equal to its
	 * cell. Either cell may be null, which lets applyGravity and shiftColumns use this to move a
	 * block into an empty cell.
	 */
	private void swapBlocks(int oldRow, int oldColumn, int newRow, int newColumn)
	{
		Star block = grid[oldRow][oldColumn];
		grid[oldRow][oldColumn] = grid[newRow][newColumn];
		if(grid[oldRow][oldColumn] != null)
		{
			grid[oldRow][oldColumn].setRow(oldRow);
			grid[oldRow][oldColumn].setColumn(oldColumn);
			grid[oldRow][oldColumn].slideToPlace();
		}
		grid[newRow][newColumn] = block;
		if(grid[newRow][newColumn] != null)
		{
			grid[newRow][newColumn].setRow(newRow);
	        grid[newRow][newColumn].setColumn(newColumn);
	        grid[newRow][newColumn].slideToPlace();
		}
	}
	
	/**
	 * Recursive flood fill. Each of the four neighbours that is in bounds, not null, not yet in
	 * selectedBlocks and of the given color is added and then explored the same way. The tapped
	 * cell is not added first; it joins only when a matching neighbour's search reaches back to
	 * it. So a block with no same-color neighbour leaves selectedBlocks empty, and any match gives
	 * at least two entries. contains is a linear scan, and recursion depth can reach the group
	 * size, up to 100.
	 */
	private void collectConnected(GemColor color, int row, int column) 
	{
		if (row - 1 >= 0 && grid[row - 1][column] != null)
		{
			if (!selectedBlocks.contains(grid[row - 1][column])
					&& color == grid[row - 1][column].getColor())
			{
				selectedBlocks.add(grid[row - 1][column]);
				// The neighbour's own color is passed on. Here it equals color, so the whole group
				// is matched against one color.
				collectConnected(grid[row - 1][column].getColor(), row - 1, column);
			}
		}
		// Bounds checks use 9 as the last index, matching the 10 by 10 grid.
		if (row + 1 <= 9 && grid[row + 1][column] != null) 
		{
			if (!selectedBlocks.contains(grid[row + 1][column])
					&& color == grid[row + 1][column].getColor())
			{
				selectedBlocks.add(grid[row + 1][column]);
				collectConnected(grid[row + 1][column].getColor(), row + 1, column);
			}
		}
		if (column - 1 >= 0 && grid[row][column - 1] != null) 
		{
			if (!selectedBlocks.contains(grid[row][column - 1])
					 && color == grid[row][column - 1].getColor())
             {
				selectedBlocks.add(grid[row][column - 1]);
				collectConnected(grid[row][column - 1].getColor(), row, column - 1);
			}
		}
		if (column + 1 <= 9 && grid[row][column + 1] != null) 
		{
			if (!selectedBlocks.contains(grid[row][column + 1])
					&& color == grid[row][column + 1].getColor())
			{
				selectedBlocks.add(grid[row][column + 1]);
				collectConnected(grid[row][column + 1].getColor(), row, column + 1);
			}
		}
	}
	
	/**
	 * Returns true when all ten rows of the column are null, and stops at the first block found.
	 */
	private boolean isColumnEmpty(int column) 
	{
        boolean result = true;
        for (int row = 0; row < 10; row++) 
        {
            if (grid[row][column] != null) 
            {
                result = false;
                break;
            }
        }
        return result;
    }
	
	/**
	 * Counts the blocks still on the grid and returns 2000 minus 20 times that count squared,
	 * floored at 0.
	 */
	private int calcFinishBonus()
	{
		int nonNullCount = 0;
		for( int i = 0; i < 10; i++ )
		{
			for( int j = 0; j < 10; j++ )
			{
				if( grid[i][j] != null )
				{
					nonNullCount++;
				}
			}
		}
		// For example, 5 blocks left gives 2000 - 25*20 = 1500 and none left gives 2000. Ten or
		// more gives 0 or less, which the next check turns into 0.
		int finishBonus = 2000 - (nonNullCount*nonNullCount*20);
		if( finishBonus <= 0 )
		{
			finishBonus = 0;
		}
		return finishBonus;
	}
	
	/**
	 * Looks for any pair of orthogonally adjacent blocks of the same color and returns false at
	 * the first one found. Such a pair is the smallest group onBlockTapped accepts, so true means
	 * no tap can remove anything.
	 */
	private boolean hasNoMoves()
	{
		for( int i = 0; i < 10; i++ )
        {
                for( int j = 0; j < 10; j++ )
                {
                        if( grid[i][j] != null )
                        {
                                if( i - 1 >= 0 && grid[i-1][j] != null )
                                {
                                        if( grid[i-1][j].getColor() == grid[i][j].getColor() )
                                        {
                                                return false;
                                        }
                                }
                                if( i + 1 <= 9 && grid[i+1][j] != null )
                                {
                                        if( grid[i+1][j].getColor() == grid[i][j].getColor() )
                                        {
                                                return false;
                                        }
                                }
                                if( j - 1 >= 0 && grid[i][j-1] != null )
                                {
                                        if( grid[i][j-1].getColor() == grid[i][j].getColor() )
                                        {
                                                return false;
                                        }
                                }
                                if( j + 1 <= 9 && grid[i][j+1] != null )
                                {
                                        if( grid[i][j+1].getColor() == grid[i][j].getColor() )
                                        {
                                                return false;
                                        }
                                }
                       
                        }
                }
        }
        // Also reached for an empty grid, so a fully cleared board counts as having no moves.
        return true;
	}
	
	/**
	 * Ends a failed run: the saved level and score go back to 1 and 0, so the next start begins
	 * fresh. The best score is saved and passed to sendAction only when beaten.
	 */
	private void onGameOver()
	{
		((PopStarGame) game).getPrefs().putInt( "CURRENT_LEVEL", 1 );
		((PopStarGame) game).getPrefs().putInt( "CURRENT_SCORE", 0 );
		// A score equal to the best leaves the stored value and sendAction untouched.
		if( score > bestScore )
		{
			bestScore = score;
			((PopStarGame) game).getPrefs().putInt( "BEST_SCORE", score );
			((PopStarGame) game).sendAction(score);
		}
		// What follows the game over is left to GameOverListener, attached through bonusLabel, so
		// bonusLabel must already have been built, as showHud does.
		bonusLabel.a( com.badlogic.gdx.d.a.a.b.b(1.0f) .a (new GameOverListener(this)));
	}
	
	// Picks a random star color
	private GemColor randomColor()
	{
		// Picks uniformly among all GemColor values; a new Random is built on each call.
		return GemColor.values()[new Random().nextInt(GemColor.values().length)];
	}
	
	// Fill up the board with new blocks with random color
	final void createGrid()
	{
		// Builds all 100 Stars row by row, so the one at row 9, column 9 is the last one created.
		// Each block gets an ItemRegisterCallback, and that last one also gets a RestartCallback
		// as its finish callback.
		for( int i = 0; i < 10; i++ )
		{
			for( int j = 0; j < 10; j++ )
			{
				Star newBlock = new Star(stage, i, j, randomColor());
				if( i == 9 && j == 9 )
				{
					newBlock.setFinishCallback(new RestartCallback(this));
				}
				newBlock.setCallback(new ItemRegisterCallback(this));
				grid[i][j] = newBlock;
				newBlock.layout();
			}
		}
	}
	
	/**
	 * The passed-level counterpart of onGameOver, but it does not reset CURRENT_LEVEL or
	 * CURRENT_SCORE here. The next step goes to WinListener through bonusLabel, and the best score
	 * is saved only when beaten.
	 */
	private void onLevelUp()
	{
	    bonusLabel.a( com.badlogic.gdx.d.a.a.b.b(1.0f) .a (new WinListener(this)));
	    if( score > bestScore )
        {
            bestScore = score;
            ((PopStarGame) game).getPrefs().putInt( "BEST_SCORE", score );
            ((PopStarGame) game).sendAction( score );
        }
	}
	
    /**
     * Builds the intro labels for ScoreTable.startLevel and its target, and keeps input off until
     * showHud turns it back on.
     */
    private void buildLevelLabels()
	{
    	inputEnabled = false;
    	
        // Font size follows ScreenScale.scaleX in three bands: below 1 uses the 24 fonts, exactly
        // 1 the 30 fonts, and anything above 1 the 36 fonts. The middle test is an exact float
        // comparison, so a scale like 0.9999 falls in the smallest band.
        if (ScreenScale.scaleX < 1.0f) 
        {
            levelLabel = new com.badlogic.gdx.d.a.b.b("Level " + ScoreTable.startLevel,
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand24Font, com.badlogic.gdx.graphics.b.b));
            targetTitleLabel = new com.badlogic.gdx.d.a.b.b("target score is",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand24Font, com.badlogic.gdx.graphics.b.b));
            // ScoreTable.startLevel is 1-based, so level 1 reads scoreThresholds[0]. A startLevel
            // of 0, or one past the table length, would throw.
            targetScoreLabel = new com.badlogic.gdx.d.a.b.b("" + ScoreTable.scoreThresholds[ScoreTable.startLevel - 1],
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
        } else if (ScreenScale.scaleX == 1.0f) 
        {
            levelLabel = new com.badlogic.gdx.d.a.b.b("Level " + ScoreTable.startLevel,
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand30Font, com.badlogic.gdx.graphics.b.b));
            targetTitleLabel = new com.badlogic.gdx.d.a.b.b("target score is",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand30Font, com.badlogic.gdx.graphics.b.b));
            targetScoreLabel = new com.badlogic.gdx.d.a.b.b("" + ScoreTable.scoreThresholds[ScoreTable.startLevel - 1],
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
        } else 
        {
            levelLabel = new com.badlogic.gdx.d.a.b.b("Level " + ScoreTable.startLevel,
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand36Font, com.badlogic.gdx.graphics.b.b));
            targetTitleLabel = new com.badlogic.gdx.d.a.b.b("target score is",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().hand36Font, com.badlogic.gdx.graphics.b.b));
            targetScoreLabel = new com.badlogic.gdx.d.a.b.b("" + ScoreTable.scoreThresholds[ScoreTable.startLevel - 1],
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
        }
        levelLabel.e_3 = 480 * ScreenScale.scaleX;
        levelLabel.f = 550 * ScreenScale.scaleY;
        targetTitleLabel.e_3 = 480 * ScreenScale.scaleX;
        targetTitleLabel.f = 500 * ScreenScale.scaleY;
        targetScoreLabel.e_3 = 480 * ScreenScale.scaleX;
        targetScoreLabel.f = 450 * ScreenScale.scaleY;
        stage.a ( levelLabel );
        stage.a ( targetTitleLabel );
        stage.a ( targetScoreLabel );
        
        // The first value is (480*scaleX - g_3)/2; with scaleX 1 and a g_3 of 100 that is 190.
        // ShowMoreButtonListener is chained after it.
        levelLabel.a( VectorFactory .create(
        		(480*ScreenScale.scaleX - levelLabel.g_3)/2, 
        		550*ScreenScale.scaleY,
        		0.4f )
        		.a ( new ShowMoreButtonListener(this)) );
	}
    
    /**
     * Makes repeated full passes over the grid, moving a block down one row whenever the cell at
     * row - 1 is empty, until a pass makes no move. A block falling several rows moves one row per
     * pass. Row 0 is the row gravity fills first.
     */
    private void applyGravity()
	{
		boolean settled = false;
		do
		{
			settled = true;
			for( int row = 0; row < 10; row++ ) 
			{
				for( int column = 0; column < 10; column++ ) 
				{
					// Row 0 gives newRow -1, which the bounds test skips, so bottom-row blocks
					// never move. The column part of the test is always true within these loops.
					int newRow = row-1;
					
					if( grid[row][column] != null && (newRow >= 0 && newRow < 10 && column >= 0 && column < 10))
					{
						if( grid[newRow][column] == null )
						{
							swapBlocks(row, column, newRow, column);
							settled = false;
						}
					}
				}
			}
		}
		while( !settled );
	}
	
	/**
	 * Closes empty columns by moving later columns toward column 0. For each empty column i, the
	 * first non-empty column j after it is swapped in whole, row by row. Column order is kept:
	 * with columns 1 and 2 empty and 3 holding blocks, column 3 moves to 1, then at i = 2 the next
	 * non-empty column after 2 moves in.
	 */
	private void shiftColumns()
	{
		for( int i = 0; i < 10; i++ )
		{
			if( isColumnEmpty(i))
			{
				for( int j = i+1; j < 10; j++ )
				{
					if( isColumnEmpty(j))
					{
						continue;
					}
					else
					{
						// Swap
						for( int k = 0; k < 10; k++ )
                        {
                               // swapBlocks updates each moved block's row and column, and the
                               // grid cells change at once, so later isColumnEmpty calls see the
                               // new layout.
                               swapBlocks(k, i, k, j);
                        }
						// Only the first non-empty column is pulled in for each empty one.
						break;
					}
				}
			}
		}
	}
	
	// Show the stage clear banner once, playing a clear sound
	// when sound is enabled.
	private void showStageClear()
	{
		// Keeps the banner and sound to at most once per level by returning when the level is
		// already marked clear or already in LEVEL_UP.
		if( state == PopupType.STAGE_CLEAR || state == PopupType.LEVEL_UP )
		{
		    return;
		}
		state = PopupType.STAGE_CLEAR;
		if( ScoreTable.soundEnabled )
		{
			Assets.getInstance().sounds.playSound("stageclear");
		}
		stageBanner = new SpriteActor(new ad(Assets.getInstance().stageClearSprite));
		// Unlike the labels, the banner is placed in unscaled 480-wide coordinates and passed to
		// addScaled, as the other sprite actors here are.
		stageBanner.e_3 = (480 - stageBanner.g_3) / 2;
		stageBanner.f = 350;
		stage.addScaled( stageBanner );
		stageBanner.a( com.badlogic.gdx.d.a.a.b.b(1.0f) .a (new ShowTitleListener(this)) );
	}
	
	/**
	 * Handles a tap on a block. It clears any previous highlight and flood-fills the new group.
	 * For a group of two or more, it highlights the group, plays a click, shows a hint with the
	 * block count and points, and calls animateFall on each block at or above a selected block in
	 * its column. A lone block leaves the selection empty. Nothing is removed here;
	 * removeSelectedBlocks acts on the selection this leaves.
	 */
	public void onBlockTapped(GemColor color, int row, int column)
	{
		if( hintLabel != null )
		{
			stage.b( hintLabel );
		}
		
		// Any old selected pieces become unselected
		if( selectedBlocks.size() > 0 )
		{
			for( Star block : (List<Star>) selectedBlocks)
			{
				block.swapToNormal();
			}
		}

		// Collect the connected pieces of the same color
		selectedBlocks = new ArrayList();
		// collectConnected appends to selectedBlocks, so the fresh list above is what keeps
		// earlier groups out of the new one.
		collectConnected( color, row, column );
		
		// Blocks at and above each selected block, in its column
		List<Star> blocksForAnimating = new ArrayList<Star>();
		
		// Size 1 cannot occur, since the flood fill adds the tapped block only together with a
		// neighbour, so this tests for a real group.
		if( selectedBlocks.size() > 1 )
		{
			// Play a selection click
		    if( ScoreTable.soundEnabled )
            {
				Assets.getInstance().sounds.playSound("click");
            }

			for( Star block : (List<Star>) selectedBlocks )
			{
				block.swapToSelected();
				
				// This property is updated during gravity and column shifting 
				int currentRow = block.getRow();
				int currentColumn = block.getColumn();
				
				// Walks from the selected block's row up to row 9 in its column; a selected block
				// at row 7 adds the blocks at rows 7, 8 and 9. The contains check keeps blocks
				// shared by several selected blocks from being listed twice.
				while( currentRow < 10 )
				{
					if( grid[ currentRow ][ currentColumn ] != null && !blocksForAnimating.contains( grid[ currentRow ][ currentColumn] ) )
					{
						blocksForAnimating.add( grid[ currentRow ][ currentColumn ] );
					}
					currentRow++;
				}
			}
			
			// The hint font follows the same three scaleX bands as elsewhere, one size step
			// smaller (18, 24, 30).
			if( ScreenScale.scaleX < 1 )
			{
				// calculateScore uses the group just collected; 4 blocks shows 4*4*5 = 80 points.
				hintLabel = new com.badlogic.gdx.d.a.b.b(selectedBlocks.size() + " blocks " + calculateScore() + " points",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim18Font, com.badlogic.gdx.graphics.b.b));
			} 
			else if (ScreenScale.scaleX == 1.0f)
            {
                hintLabel = new com.badlogic.gdx.d.a.b.b(selectedBlocks.size() + " blocks " + calculateScore() + " points",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            }
			else
			{
				hintLabel = new com.badlogic.gdx.d.a.b.b(selectedBlocks.size() + " blocks " + calculateScore() + " points",
	                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
			}
			// With scaleX 1 and a g_3 of 200 this gives 140. f starts at 510, and the action below
			// is given 520 over 0.2.
			hintLabel.e_3 = (480 * ScreenScale.scaleX - hintLabel.g_3) / 2;
			hintLabel.f = 510 * ScreenScale.scaleY;
			stage.a ( hintLabel );
			// Slides up the hint banner
			hintLabel.a( com.badlogic.gdx.d.a.a.d.a(
					hintLabel.e_3,
					520*ScreenScale.scaleY,
					0.2f)
					.a( new SlideInListener(this) ));
		} else
		{
			// Removes any selections
			selectedBlocks = new ArrayList();
		}
		
		// Animate the collected blocks
		for( Star block : blocksForAnimating )
		{
			// blocksForAnimating is empty for a lone block, so nothing is animated then.
			block.animateFall();
		}
	}
	
	 /**
	  * Only key codes 4 and 131 are handled here; everything else goes to StageScreen.keyDown.
	  */
	 @Override
	 public boolean keyDown(int keyCode)
     {
         boolean keyProcessed = false;
         switch (keyCode) 
         {
         // Back and Escape keys
         case 4:
         case 131:
             // The prompt needs input to be on and no prompt already up. A second press while the
             // panel is up returns false without another panel; show sets exitPrompted back to
             // false.
             if( exitPrompted == false && inputEnabled )
             {
                 exitPrompted = true;
                 
                 // Create an overlay
                 SpriteActor overlay = new SpriteActor( new ad(Assets.getInstance().pauseBackground));
                 // The overlay and both buttons start at f = 800 and are given createScaled
                 // targets of 0, 350 and 250 over 0.5. Each button keeps the same e_3 formula it
                 // started with.
                 overlay.e_3 = 0;
                 overlay.f = 800;
                 stage.addScaled( overlay );
                 overlay.a( VectorFactory .createScaled( 0,0,0.5f ) );
                 
                 // Create a button to continue
                 SpriteButton continueBtn = new SpriteButton(new ad(Assets.getInstance().resumeButton),
                         new ad(Assets.getInstance().resumeClickButton));
                 continueBtn.e_3 = (480 - continueBtn.g_3) / 2;
                 continueBtn.f = 800;
                 stage.addScaled( continueBtn );
                 // Create a button to exit the game
                 SpriteButton exitBtn = new SpriteButton(new ad(Assets.getInstance().exitButton),
                         new ad(Assets.getInstance().exitClickButton));
                 exitBtn.e_3 = (480 - exitBtn.g_3) / 2;
                 exitBtn.f = 800;
                 stage.addScaled( exitBtn );
                 
                 continueBtn.a( VectorFactory .createScaled( (480 - continueBtn.g_3) / 2, 350, 0.5f ));
                 exitBtn.a( VectorFactory .createScaled( (480 - exitBtn.g_3) / 2, 250, 0.5f ));
                 // PanelHideListener receives the overlay and both buttons; MenuItemClickListener
                 // gets only this screen.
                 continueBtn.setListener( new PanelHideListener(this, overlay, continueBtn, exitBtn) );
                 exitBtn.setListener( new MenuItemClickListener(this) );
                 
                 keyProcessed = true;
             }
             break;
         default:
             // Allow super class to process any unhandled key
             keyProcessed = super.keyDown(keyCode);
         }
         return keyProcessed;
     }

	/**
	 * Runs each frame after StageScreen.update. It advances and prunes the Burst effects, drives
	 * the end-of-level destruction while state is LEVEL_UP or GAME_OVER, and switches to screen 0
	 * when state is DESTROY.
	 */
	@Override
	protected void update(float deltaTime) 
	{
		super.update(deltaTime);
		
		// Update special effects
		ArrayList done = new ArrayList();
		
		// Finished effects are gathered into done and removed after the loop, because removing
		// from effects while iterating over it would throw ConcurrentModificationException.
		for( Burst effect : (List<Burst>) effects )
		{
			effect.update(deltaTime);
			if( effect.isDone() )
			{
				done.add( effect );
			}
		}
		
		effects.removeAll(done);
		
		// STAGE_CLEAR does not start this sequence; removeSelectedBlocks sets LEVEL_UP or
		// GAME_OVER once no moves remain.
		if( state == PopupType.LEVEL_UP || state == PopupType.GAME_OVER )
		{
			stateTimer += deltaTime;
			// stateTimer goes back to 0 after each step, so one step runs each time more than half
			// a second has built up.
			if( stateTimer > 0.5)
			{
				// All remaining blocks have been destroyed
				if( destroyQueue.isEmpty() && bottomBlocks.isEmpty() )
				{
					// With both queues empty the count is over. The score label is rebuilt with
					// the final score, which already includes the finish bonus from
					// removeSelectedBlocks, and the outcome handler runs. state then goes to NONE,
					// so this branch runs once.
					if( scoreValueLabel != null )
					{
						stage.b( scoreValueLabel );
					}
					
					// Refresh the score label
					if( ScreenScale.scaleX < 1 )
					{
						scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
								new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
					} 
					else if (ScreenScale.scaleX == 1.0f)
                    {
	                	scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
	                            new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
                    }
					else
					{
						scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
	                            new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
					}
					scoreValueLabel.e_3 = (480 * ScreenScale.scaleX - scoreValueLabel.g_3) / 2;
					scoreValueLabel.f = 550 * ScreenScale.scaleY;
					stage.a ( scoreValueLabel );
					
					// Given the check above, any state that reaches here other than LEVEL_UP is
					// GAME_OVER.
					if( state != PopupType.LEVEL_UP )
					{
						onGameOver();
					}
					else
					{
						onLevelUp();
					}
					state = PopupType.NONE;
				} 
				else
				{
					// Destroy the queued blocks one at a time, then the bottom row.
					if( destroyQueue.isEmpty() )
					{
						// Update the bonus as blocks on the bottom row 
						// get eliminated
						if( ScoreTable.soundEnabled )
                        {
							Assets.getInstance().sounds.playSound("destroy");
                        }
						// The bottom row counts all at once. With 9 blocks cleared before and 5 on
						// row 0, clearedCount becomes 14 and the bonus is 2000 - 196*20 = -1920,
						// shown as Bonus 0.
						clearedCount = clearedCount + bottomBlocks.size();
						int bonus = 2000 - (clearedCount*clearedCount*20);
						// A negative bonus is shown as Bonus 0 here, while the single-block branch
						// below leaves the label as it was.
						if( bonus < 0)
						{
							if( bonusLabel != null )
							{
								stage.b( bonusLabel );
							}
                            if( ScreenScale.scaleX < 1 )
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + 0,
                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim18Font, com.badlogic.gdx.graphics.b.b));
                            } 
                            else if (ScreenScale.scaleX == 1.0f)
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + 0,
                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
                            }
                            else
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + 0,
                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
                            }
	                        bonusLabel.e_3 = (480 * ScreenScale.scaleX - bonusLabel.g_3) / 2;
	                        bonusLabel.f = 510 * ScreenScale.scaleY;
	                        stage.a ( bonusLabel );
	                        bonusLabel.a( com.badlogic.gdx.d.a.a.d.a( 
	                        		(480 * ScreenScale.scaleX - bonusLabel.g_3)/2,
	                        		520 * ScreenScale.scaleY,
	                        		0.15f)
	                        		.a( new FooterSlideInListener(this) ));
						} 
						else
						{
							if( bonusLabel != null )
							{
								stage.b( bonusLabel );
							}
                            if( ScreenScale.scaleX < 1 )
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim18Font, com.badlogic.gdx.graphics.b.b));
                            }
                            else if (ScreenScale.scaleX == 1.0f)
                            {
                                bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
                            } 
                            else
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
	                                      new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
                            }
                            bonusLabel.e_3 = (480 * ScreenScale.scaleX - bonusLabel.g_3) / 2;
							bonusLabel.f = 510 * ScreenScale.scaleY;
	                        stage.a ( bonusLabel );
	                        bonusLabel.a( com.badlogic.gdx.d.a.a.d.a( 
	                        		(480 * ScreenScale.scaleX - bonusLabel.g_3)/2,
	                        		520 * ScreenScale.scaleY,
	                        		0.15f)
	                        		.a( new SideSlideInListener(this) ));
						}
						
						// The Bottom row of pieces get destroyed in one launch animation.
						for( Star block : (List<Star>) bottomBlocks )
						{
							// Every row-0 block is committed in this one step, and the list is
							// replaced so the next pass sees it empty and finishes.
							block.commit();
						}
						bottomBlocks = new ArrayList();
					} 
					else
					{
						if( ScoreTable.soundEnabled )
                        {
                            Assets.getInstance().sounds.playSound("destroy");
                        }
						// One queued block per step: after 3 blocks clearedCount is 3 and the
						// label shows 2000 - 9*20 = 1820. At 10 the label shows 0; from the 11th
						// on the value is negative and the label keeps its last value.
						clearedCount++;
						int bonus = 2000 - (clearedCount*clearedCount*20);
						if( bonus >= 0 )
						{
							if( bonusLabel != null )
							{
								stage.b( bonusLabel );
							}
                            if( ScreenScale.scaleX < 1 )
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
	                                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim18Font, com.badlogic.gdx.graphics.b.b));
                            }
                            else if (ScreenScale.scaleX == 1.0f)
                            {
                                bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
                                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
                            } 
                            else
                            {
                            	bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus " + bonus,
	                                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
                            }
	                        bonusLabel.e_3 = (480 * ScreenScale.scaleX - bonusLabel.g_3) / 2;
							bonusLabel.f = 510 * ScreenScale.scaleY;
	                        stage.a ( bonusLabel );
	                        bonusLabel.a( com.badlogic.gdx.d.a.a.d.a( 
	                        		(480 * ScreenScale.scaleX - bonusLabel.g_3)/2,
	                        		520 * ScreenScale.scaleY,
	                        		0.15f)
	                        		.a( new BannerSlideInListener(this) ));
						}
						// Destroy the next queued block
                        ((Star)destroyQueue.get( 0 )).commit();
                        // The head is committed, then removed, so destroyQueue is consumed in the
                        // zigzag order it was filled.
                        destroyQueue.remove( 0 );
					}
					stateTimer = 0;
				}
			}
		}
		
		// state goes back to NONE before control passes to game.getScreen(0), so the switch is
		// asked for once.
		if( state == PopupType.DESTROY )
		{
			state = PopupType.NONE;
			game.setScreen( game.getScreen(0) );
		}

	}

	/**
	 * Prepares the screen each time it is shown. It reads saved scores on the first show only,
	 * resets the prompt and particle flags and clearedCount, loads the particle effect and sets
	 * state to NONE. It then adds the background and starts the intro through buildLevelLabels.
	 */
	@Override
	protected void show() 
	{
		super.show();
		com.badlogic.gdx.g.a.b().a(true);

		// Load the saved scores the first time around
		if( firstEntry )
		{
			// BEST_SCORE defaults to 0 when never saved.
			bestScore = ((PopStarGame)game).getPrefs().getInt( "BEST_SCORE", 0 );
			// Past the first level, resume the saved score
			if( ScoreTable.startLevel > 1 )
			{
				// At level 1, score keeps its current field value; past it, the saved
				// CURRENT_SCORE (default 0) continues the run.
				score = ((PopStarGame)game).getPrefs().getInt( "CURRENT_SCORE", 0 );
			}
			firstEntry = false;
		}
		
		// Reset state trackers
		drawParticles = false;
		exitPrompted = false;
		
		// A new effect object replaces the previous one on every show.
		particleEffect = new com.badlogic.gdx.graphics.g2d.h();
        particleEffect.a(com.badlogic.gdx.g.e.b("data/particle.p"), 
                Assets.getInstance().menuAtlas);
        particleEffect.a( 240 * ScreenScale.scaleX, 580 * ScreenScale.scaleY ); 
                
        // Keep only the first emitter of the effect
        emitters = new com.badlogic.gdx.utils.a( particleEffect.a() ); 
        particleEffect.a().c();
        particleEffect.a().a((com.badlogic.gdx.graphics.g2d.i) emitters.a(0));
        
		// Reset the bonus count
		clearedCount = 0;
        
		// -------------------------------------------
  		// TRACK THE DISPLAY STATE OF THE SCREEN
  		// -------------------------------------------
		state = PopupType.NONE;

		SpriteActor tableBg = new SpriteActor(new ad(Assets.getInstance().background));
		stage.addScaled( tableBg );
		
		// Slide in the level and target labels
		buildLevelLabels(); 
	}
			
	// -------------------------------------------
    // RENDER
    // -------------------------------------------
	@Override
	protected void draw() 
	{
		// Particles are drawn after super.draw, so they paint over the stage, and only while
		// drawParticles is set.
		super.draw();
		
		if( drawParticles )
		{
			com.badlogic.gdx.graphics.g2d.t sb = getBatch();
			float deltaTime = com.badlogic.gdx.g.b.e();
			sb.b();
			particleEffect.a(sb, deltaTime);
			sb.c();
		}
	}
	
	/**
	 * The group score is 5 times the group size squared, read from selectedBlocks at call time: 2
	 * blocks give 20 and 10 blocks give 500. It must be called before the selection is cleared.
	 */
	public int calculateScore()
    {
            return selectedBlocks.size() * selectedBlocks.size() * 5;
    }
	
	/**
	 * Commits the current selection. It adds calculateScore to score, refreshes the score label,
	 * shows a praise banner for large groups, sends one points label per block, and checks the
	 * level target. It then clears the cells and collapses the grid. If no moves remain, it adds
	 * the finish bonus and queues the leftovers for update to destroy. Everything that reads the
	 * selection runs before the selection is reset.
	 */
	public void removeSelectedBlocks()
	{
		if( ScoreTable.soundEnabled )
        {
            Assets.getInstance().sounds.playSound("destroy");
        }
		// Score is added first, so the label, the target check and the finish bonus all see the
		// new total.
		score += calculateScore();
		if( scoreValueLabel != null )
		{
			stage.b( scoreValueLabel );
		}
		
        if( ScreenScale.scaleX < 1 )
        {
        	scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
        }
        else if (ScreenScale.scaleX == 1.0f)
        {
            scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
        } else
        {
        	scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
            		new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
        }
        scoreValueLabel.e_3 = (480 * ScreenScale.scaleX - scoreValueLabel.g_3) / 2;
		scoreValueLabel.f = 550 * ScreenScale.scaleY;
		stage.a ( scoreValueLabel );
		
		// Praise banner for larger groups
		if( selectedBlocks.size() > 12 )
		{
        	// Banner tiers test the largest first: 13 or more blocks uses fantasticSprite, 10 to
        	// 12 excellentSprite, 8 or 9 goodSprite, and 6 or 7 coolSprite. Five or fewer shows no
        	// banner.
        	SpriteActor praiseBanner = new SpriteActor(Assets.getInstance().fantasticSprite);
            praiseBanner.e_3 = (480 - praiseBanner.g_3) / 2;
            praiseBanner.f = 480;
            stage.addScaled( praiseBanner );
            praiseBanner.a( com.badlogic.gdx.d.a.a.b.b( 0.5f )
            		.a ( new TimerPulseUpListener(this, praiseBanner )) );
		}
		else if( selectedBlocks.size() > 9 )
		{
			SpriteActor praiseBanner = new SpriteActor(Assets.getInstance().excellentSprite);
            praiseBanner.e_3 = (480 - praiseBanner.g_3) / 2;
            praiseBanner.f = 480;
            stage.addScaled( praiseBanner );
            praiseBanner.a( com.badlogic.gdx.d.a.a.b.b( 0.5f )
            		.a ( new ScorePulseUpListener(this, praiseBanner )) );
		}
		else if( selectedBlocks.size() > 7 )
		{
			SpriteActor praiseBanner = new SpriteActor(Assets.getInstance().goodSprite);
            praiseBanner.e_3 = (480 - praiseBanner.g_3) / 2;
            praiseBanner.f = 480;
            stage.addScaled( praiseBanner );
            praiseBanner.a( com.badlogic.gdx.d.a.a.b.b( 0.5f )
            		.a ( new ButtonPulseUpListener(this, praiseBanner )) );
		}
		else if( selectedBlocks.size() > 5 )
		{
			SpriteActor praiseBanner = new SpriteActor(Assets.getInstance().coolSprite);
            praiseBanner.e_3 = (480 - praiseBanner.g_3) / 2;
            praiseBanner.f = 480;
            stage.addScaled( praiseBanner );
            praiseBanner.a( com.badlogic.gdx.d.a.a.b.b( 0.5f )
            		.a ( new PanelPulseUpListener(this, praiseBanner )) );
		}
		
		// Fly a points label from each popped block to the score
		for( int i = 0; i < selectedBlocks.size(); i++ )	
		{
			// The i-th label shows (2i + 1) * 5, so the labels for n blocks sum to 5n², the same
			// as calculateScore; for 3 blocks, 5 + 15 + 25 = 45.
			int points = (i + i + 1)*5;
			com.badlogic.gdx.d.a.b.b pointsLabel;
			if( ScreenScale.scaleX < 1 )
            {
				pointsLabel = new com.badlogic.gdx.d.a.b.b(points + "",
	                    new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            } 
			else if (ScreenScale.scaleX == 1.0f)
			{
                pointsLabel = new com.badlogic.gdx.d.a.b.b(points + "",
                        new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
			}
			else
			{
				pointsLabel = new com.badlogic.gdx.d.a.b.b(points + "",
			                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
			}
			// The popped block will have a row and a column
			Star block = (Star) selectedBlocks.get( i );
			// The start values come from the block's cell at 48 units per cell plus 22; column 2,
			// row 3 gives 118 and 166 before scaling.
			pointsLabel.e_3 = ( 48*block.getColumn() + 22 ) * ScreenScale.scaleX;
			pointsLabel.f = ( (48*block.getRow() + 22 ) * ScreenScale.scaleY );
			stage.a( pointsLabel );
			// Both timed parts use 0.10 * (15 - row), so a label from row 0 takes 1.5 and one from
			// row 9 takes 0.6. The first part is given the score value label's e_3 formula and
			// 550*scaleY, and ActorRemoveListener receives the label.
			pointsLabel.a( com.badlogic.gdx.d.a.a.f .a( 
					com.badlogic.gdx.d.a.a.d.a( 
							(480*ScreenScale.scaleX - scoreValueLabel.g_3)/2, 
							550*ScreenScale.scaleY, 
							0.10f * (15-block.getRow()) ),
							com.badlogic.gdx.d.a.a.h.a( 0.3f, 0.3f, (15-block.getRow())*0.10f ) )
					.a( new ActorRemoveListener(this, pointsLabel) ));
		}
		
		// Crossing the target mid-level only shows the stage clear banner; play continues until no
		// moves remain.
		if( score >= ScoreTable.scoreThresholds[ScoreTable.startLevel-1] )
		{
			showStageClear();
		}
		
		if( hintLabel != null )
		{
			stage.b( hintLabel );
		}
		
		// Only groups of two or more are cleared. Each block is committed, and its cell is set to
		// null using the row and column the block stores, which swapBlocks keeps current.
		if( selectedBlocks.size() > 1 )
		{
			for( Star block : (List<Star>)selectedBlocks )
			{
				block.commit();
				grid[block.getRow()][block.getColumn()] = null;
			}
		}
		
		// Clear the selection
		selectedBlocks = new ArrayList();
		
		// Gravity first closes vertical gaps, then shiftColumns closes empty columns, and
		// hasNoMoves checks the settled layout.
		applyGravity();
		shiftColumns();
		if( hasNoMoves() )
		{
			inputEnabled = false;
			// The finish bonus is added to score at once, from the blocks left on the grid; 4 left
			// adds 2000 - 16*20 = 1680. The countdown update shows afterwards only changes
			// bonusLabel, never score.
			score += calcFinishBonus();
			// Relies on bonusLabel having been built and placed by showHud, which does not pass it
			// to stage.a; that happens here.
			stage.a ( bonusLabel );
			bonusLabel.a( com.badlogic.gdx.d.a.a.d.a( 
            		(480 * ScreenScale.scaleX - bonusLabel.g_3)/2, 
            		520*ScreenScale.scaleY, 
            		0.15f)
            		.a( new HeaderSlideInListener(this)) );
			// The target test uses the score including the finish bonus, so the bonus can turn a
			// loss into a level up.
			if( score < ScoreTable.scoreThresholds[ScoreTable.startLevel-1] ) 
			{
	            state = PopupType.GAME_OVER;
	        } 
			else 
			{
	            // showStageClear must run before state becomes LEVEL_UP, because it returns early
	            // once state is LEVEL_UP. If the banner was already shown mid-level, it returns at
	            // once.
	            showStageClear();
	            state = PopupType.LEVEL_UP;
	        }
			// Queue the remaining blocks above the bottom row for
			// destruction, row by row in a zigzag order
			for( int i = 9; i > 0; i-- )
			{
				// Rows 9 down to 1 are queued. Odd rows are read from column 9 down to 0 and even
				// rows from 0 up to 9, so row 9 and row 8 run in opposite directions.
				if( i % 2 != 0 )
				{
					for( int j = 9; j >= 0; j-- )
					{
						if( grid[i][j] != null )
						{
							destroyQueue.add( grid[i][j]);
						}
					}
				}
				else
				{
					for( int j = 0; j < 10; j++ )
					{
						if( grid[i][j] != null )
						{
							destroyQueue.add( grid[i][j]);
						}
					}
				}
			}
			// The bottom row is destroyed all at once
			for( int i = 0; i < 10; i++ )
			{
				// Row 0 is left out of destroyQueue and gathered separately for the single step in
				// update.
				if( grid[0][i] != null )
				{
					bottomBlocks.add( grid[0][i]);
				}
			}
		}
	}	
	
	// Show stuff like my scores, start level and so on.
	public void showHud()
	{
		// Turns input on and builds the HUD: best score, stage, target and score labels, plus the
		// bonus label preset to Bonus 2000, the bonus with no blocks left.
		inputEnabled = true;
		
        // Title labels use the era fonts and value labels the prim fonts, in the same three scaleX
        // bands as elsewhere.
        if( ScreenScale.scaleX < 1 )
        {
            bestScoreLabel = new com.badlogic.gdx.d.a.b.b("BEST SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era18Font, com.badlogic.gdx.graphics.b.b));
            bestScoreValueLabel = new com.badlogic.gdx.d.a.b.b(bestScore + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            stageLabel = new com.badlogic.gdx.d.a.b.b("STAGE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era18Font, com.badlogic.gdx.graphics.b.b));
            stageValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.startLevel + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            targetLabel = new com.badlogic.gdx.d.a.b.b("TARGET",
	                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era18Font, com.badlogic.gdx.graphics.b.b));
	        targetValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.scoreThresholds[ScoreTable.startLevel-1] + "",
	                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            scoreLabel = new com.badlogic.gdx.d.a.b.b("SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era18Font, com.badlogic.gdx.graphics.b.b));
            scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
            bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus 2000",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim18Font, com.badlogic.gdx.graphics.b.b));
        } 
        else if( ScreenScale.scaleX == 1.0f )
        {
            bestScoreLabel = new com.badlogic.gdx.d.a.b.b("BEST SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era24Font, com.badlogic.gdx.graphics.b.b));
            bestScoreValueLabel = new com.badlogic.gdx.d.a.b.b(bestScore + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
            stageLabel = new com.badlogic.gdx.d.a.b.b("STAGE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era24Font, com.badlogic.gdx.graphics.b.b));
            stageValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.startLevel + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
            targetLabel = new com.badlogic.gdx.d.a.b.b("TARGET",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era24Font, com.badlogic.gdx.graphics.b.b));
            targetValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.scoreThresholds[ScoreTable.startLevel-1] + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
            scoreLabel = new com.badlogic.gdx.d.a.b.b("SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era24Font, com.badlogic.gdx.graphics.b.b));
            scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
            bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus 2000",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim24Font, com.badlogic.gdx.graphics.b.b));
        } 
        else 
        {
            bestScoreLabel = new com.badlogic.gdx.d.a.b.b("BEST SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era30Font, com.badlogic.gdx.graphics.b.b));
            bestScoreValueLabel = new com.badlogic.gdx.d.a.b.b(bestScore + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
            stageLabel = new com.badlogic.gdx.d.a.b.b("STAGE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era30Font, com.badlogic.gdx.graphics.b.b));
            stageValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.startLevel + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
            targetLabel = new com.badlogic.gdx.d.a.b.b("TARGET",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era30Font, com.badlogic.gdx.graphics.b.b));
            targetValueLabel = new com.badlogic.gdx.d.a.b.b(ScoreTable.scoreThresholds[ScoreTable.startLevel-1] + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
            scoreLabel = new com.badlogic.gdx.d.a.b.b("SCORE",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().era30Font, com.badlogic.gdx.graphics.b.b));
            scoreValueLabel = new com.badlogic.gdx.d.a.b.b(score + "",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim36Font, com.badlogic.gdx.graphics.b.b));
            bonusLabel = new com.badlogic.gdx.d.a.b.b("Bonus 2000",
                new com.badlogic.gdx.d.a.b.c(Assets.getInstance().prim30Font, com.badlogic.gdx.graphics.b.b));
        }
        
        bestScoreLabel.e_3 = 5 * ScreenScale.scaleX;
        bestScoreLabel.f = 680 * ScreenScale.scaleY;
        stage.a ( bestScoreLabel );
        // Each value label is placed after its title by adding the title's e_3 and g_3 plus a
        // scaled gap: 40 here and 20 for stage and target. With scale 1, a title at 5 with a g_3
        // of 100 puts the value at 145.
        bestScoreValueLabel.e_3 = bestScoreLabel.e_3 + bestScoreLabel.g_3 + 40 * ScreenScale.scaleX;
        bestScoreValueLabel.f = 678 * ScreenScale.scaleY;
        stage.a ( bestScoreValueLabel );
        
        stageLabel.e_3 = 5 * ScreenScale.scaleX;
        stageLabel.f = 640 * ScreenScale.scaleY;
        stage.a ( stageLabel );
        stageValueLabel.e_3 = stageLabel.e_3 + stageLabel.g_3 + 20 * ScreenScale.scaleX;
        stageValueLabel.f = 638 * ScreenScale.scaleY;
        stage.a ( stageValueLabel );
        
        targetLabel.e_3 = 190 * ScreenScale.scaleX;
        targetLabel.f = 640 * ScreenScale.scaleY;
        stage.a ( targetLabel );
        targetValueLabel.e_3 = targetLabel.e_3 + targetLabel.g_3 + 20 * ScreenScale.scaleX;
        targetValueLabel.f = 638 * ScreenScale.scaleY;
        stage.a ( targetValueLabel );
        
        scoreLabel.e_3 = (480*ScreenScale.scaleX - scoreLabel.g_3)/2;
		scoreLabel.f = 590*ScreenScale.scaleY;
		stage.a ( scoreLabel );
		
		scoreValueLabel.e_3 = (480*ScreenScale.scaleX - scoreValueLabel.g_3)/2;
		scoreValueLabel.f = 550*ScreenScale.scaleY;
		stage.a ( scoreValueLabel );
		
        // bonusLabel is placed here but not passed to stage.a; removeSelectedBlocks does that when
        // no moves remain.
        bonusLabel.e_3 = (480 * ScreenScale.scaleX - bonusLabel.g_3) / 2;
        bonusLabel.f = 510 * ScreenScale.scaleY;
	}
}
