/*
 * Runs a one-screen matching game on a 4x4 board: newGame or load fills tiles with a permutation
 * of the 16 sprite frames and answer with a second permutation, and the player must select, in
 * order, the cell whose frame equals answer[step]. onKey and onKeyReleased move the cursor and
 * judge FIRE presses, and addTime advances the clock and ends the round once it passes 180000.
 * paint draws the board, the current target, the result, the grade and the timer from that shared
 * state. save and load keep the round in the "savegame" record store, while writeBestTime and
 * readBestTime keep the best time in "rectime".
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameLogic {
    /**
     * Supplies the screen offsets, clip edges, saved score and screen-state changes used by paint
     * and the key handlers.
     */
    private GameCanvas canvas;
    /**
     * Frames are 56x56; frame n draws tile value n, and the same sprite is reused for every board
     * cell and for the target box.
     */
    private Sprite cubSprite;
    private Image focusImage;
    private Image questionImage;
    private Sprite digitSprite;
    private Image newsImage;
    private Image menuImage;
    private Image selectImage;
    private Sprite resultSprite;
    private Sprite gradeSprite;
    private int cursor;
    /**
     * Tile value shown at each board cell, indexed row * 4 + column.
     */
    private int[] tiles;
    private int boardX;
    private int boardY;
    /**
     * Pixel corners of the 16 cells, recomputed on every paint from the canvas offset.
     */
    private int[] cellX;
    private int[] cellY;
    /**
     * Order in which tile values must be found; answer[step] is the current target.
     */
    private int[] answer;
    /**
     * Index of the current target, 0..15; it stays at 15 after the last match instead of moving
     * past the array.
     */
    private int step;
    /**
     * Kept from the last key press so paint can repeat the same move while the key stays held.
     */
    private int lastKeyCode;
    private int lastGameAction;
    /**
     * True while a move key is held; together with painted it drives the held-key repeat in paint.
     */
    private boolean moveRequested;
    /**
     * Cleared by each key event and set at the end of paint, so the first paint after a press does
     * not move the cursor a second time.
     */
    private boolean painted;
    private int[] digits;
    private int[] digitX;
    private int digitY;
    /**
     * Round time; the timer display reads it as milliseconds, so the 180000 limit is 3:00.
     */
    private int elapsedTime;
    private boolean playing;
    /**
     * Cell index chosen for each matched step, used to mark found cells on the board.
     */
    private int[] picked;
    /**
     * True while FIRE is held; it blocks cursor moves and both soft keys.
     */
    private boolean pressed;
    /**
     * Outcome of the last FIRE press, consumed when FIRE is released.
     */
    private boolean matched;
    /**
     * Set only when a finished round beats the stored best time; it selects result frame 0.
     */
    private boolean perfect;

    public GameLogic(GameCanvas canvas) {
        this.canvas = canvas;

        // If any image fails to load the error is only printed, and that field and every field
        // assigned after it stay null.
        try {
            this.cubSprite      = new Sprite(Image.createImage("/daldevo/panda/cub"), 56, 56);
            this.focusImage     = Image.createImage("/daldevo/panda/focus");
            this.questionImage  = Image.createImage("/daldevo/panda/question");
            this.digitSprite    = new Sprite(Image.createImage("/daldevo/panda/digit"), 6, 10);
            this.newsImage      = Image.createImage("/daldevo/panda/pc_news");
            this.menuImage      = Image.createImage("/daldevo/panda/menu");
            this.selectImage    = Image.createImage("/daldevo/panda/selectok");
            this.resultSprite   = new Sprite(Image.createImage("/daldevo/panda/result"), 120, 30);
            this.gradeSprite    = new Sprite(Image.createImage("/daldevo/panda/grade"), 40, 40);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Arrays sized for the 16 board cells and the three timer digits.
        this.tiles  = new int[16];
        this.cellX  = new int[16];
        this.cellY  = new int[16];
        this.answer = new int[16];
        this.digitX = new int[3];
        this.digits = new int[3];
        this.picked = new int[16];
    }

    /**
     * Restores a round from record 1 of "savegame", accepting only a 54-byte record in the layout
     * save writes. With no records or another length, tiles, answer, picked, step and cursor keep
     * their current values and only elapsedTime is reset to 0. The flags are reset either way, so
     * the round resumes in play with no key counted as held.
     */
    public final void load() {
       this.elapsedTime = 0;

       try {
          RecordStore rs;
          byte[] buffer;

          rs = RecordStore.openRecordStore("savegame", true);
          // The checks short-circuit, so getRecord is only called when at least one record exists.
          if (rs.getNumRecords() > 0 && (buffer = rs.getRecord(1)) != null && buffer.length == 54) {

             int i, ii;

             for (i = 0, ii = 0; i < 16; ++i, ++ii)  {
                this.tiles[ii] = buffer[i];
             }

             for (i = 16, ii = 0; i < 32; ++i, ++ii) {
                this.answer[ii] = buffer[i];
             }

             for (i = 32, ii = 0; i < 48; ++i, ++ii) {
                this.picked[ii] = buffer[i];
             }

             // After the three loops i is 48: step comes from byte 48, cursor from byte 49, and
             // the time from bytes 50..53.
             this.step       = buffer[i++];
             this.cursor     = buffer[i++];

             // Big-endian decode: each of the first three bytes is made unsigned by adding 256
             // when negative, then shifted up. Example: bytes 00 00 FD E8 give 253 << 8 = 64768
             // after the loop, and the last byte reads as -24, so 64768 - 24 + 256 = 65000.
             for (int t = 0; t < 3; ++t) {
                this.elapsedTime = this.elapsedTime + (buffer[i] < 0? buffer[i] + 256 : buffer[i]);
                this.elapsedTime <<= 8;
                ++i;
             }
             this.elapsedTime = this.elapsedTime + buffer[i];
             if (buffer[i] < 0) {
                this.elapsedTime += 256;
             }
          }

          // An exception from any earlier record-store call skips this close and is only printed.
          rs.closeRecordStore();

       } catch (RecordStoreException e) {
           e.printStackTrace();
       }
       this.playing   = true;
       this.moveRequested      = false;
       this.pressed   = false;
       this.painted   = false;
       this.matched   = false;
       this.perfect   = false;
    }

    /**
     * Start a new game.
     */
    public final void newGame() {
        // Deals a new round: tiles gets a random permutation of 0..15, the cursor returns to the
        // top-left cell, shuffleAnswer builds a fresh target order and resets step, and
        // clearDigits zeroes the clock. picked is left as it is, but with step at 0 paint draws
        // none of it.
        int i, index, j;
        Random random = new Random();
        int[] pool = new int[16];

        for (i = 0; i < 16; ++i) {
           pool[i] = i;
        }

        for (i = 0; i < 16; ++i) {
           // Removal shuffle: the absolute remainder is in 0..15-i, the pool entry at that index
           // is taken and the later entries shift left, so the live pool shrinks by one each pass.
           // Example: i = 0 and index 5 give tiles[0] = 5, and the pool becomes 0..4, 6..15.
           index = Math.abs(random.nextInt() % (16 - i));
           this.tiles[i] = pool[index];

           for(j = index; j < 16 - i - 1; ++j) {
              pool[j] = pool[j + 1];
           }
        }

        this.cursor = 0;
        this.shuffleAnswer();
        this.clearDigits();
        this.playing    = true;
        this.moveRequested       = false;
        this.pressed    = false;
        this.painted    = false;
        this.matched    = false;
        this.perfect    = false;
     }

    /**
     * Creates a shuffled answer.
     */
    private void shuffleAnswer() {
       Random random = new Random();
       int[] pool = new int[16];

       int i, index, j;
       for (i = 0; i < 16; ++i) {
          pool[i] = i;
       }

       for (i = 0; i < 16; ++i) {
          // Same removal shuffle, filled from the end; the pick is any of the 16 - i values left.
          index = random.nextInt(16 - i);
          this.answer[16 - i - 1] = pool[index];

          for (j = index; j < 16 - i - 1; ++j) {
             pool[j] = pool[j + 1];
          }
       }

       // Resetting step here makes the new order start from its first entry.
       this.step = 0;
    }

    /**
     * Reset the timer.
     */
    private void clearDigits() {
        // digits is also recomputed from elapsedTime on every paint.
        this.elapsedTime = 0;
        for (int i = 0; i < this.digits.length; ++i) {
            this.digits[i] = 0;
        }
    }

    // draws game's UI and logic
    protected final void paint(final Graphics g) {
        // All positions are derived from the canvas offsets on each paint, so the 240x320 layout
        // follows wherever the canvas places it.
        this.resultSprite.setPosition((GameCanvas.screenWidth - 120) / 2, this.canvas.getOffsetY() + 77);
        this.gradeSprite.setPosition((GameCanvas.screenWidth - 40) / 2, this.canvas.getOffsetY() + 248);

        this.boardX = canvas.getOffsetX() + 8;
        this.boardY = canvas.getOffsetY() + 8;

        // Cells are 56 px apart starting 8 px in; index 6 is row 1, column 2, so its corner is
        // (boardX + 112, boardY + 56).
        for (int i = 0; i < 4; ++i) {
            for(int ii = 0; ii < 4; ++ii) {
                this.cellX[i * 4 + ii] = ii * 56 + this.boardX;
                this.cellY[i * 4 + ii] = i * 56 + this.boardY;
            }
        }

        // Minutes, tens of seconds and units of seconds; the colon squares drawn at x + 159 sit
        // between the first two.
        this.digitX[0] = this.canvas.getOffsetX() + 152;
        this.digitX[1] = this.canvas.getOffsetX() + 162;
        this.digitX[2] = this.canvas.getOffsetX() + 169;
        this.digitY = this.canvas.getOffsetY() + 287;

        // Black fills the whole screen, white fills the 240x320 play area, and the 226x226 black
        // square leaves a 1 px border around the 224 px grid.
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setColor(0xffffff); // white
        g.fillRect(this.canvas.getOffsetX(), this.canvas.getOffsetY(), 240, 320);

        g.setColor(0); // black
        g.fillRect(this.canvas.getOffsetX() + 7, this.canvas.getOffsetY() + 7, 226, 226);

        // The News soft-key label is shown only while the round runs or FIRE is held.
        if (this.playing || this.pressed) {
           g.drawImage(this.newsImage, this.canvas.getOffsetX() + 2, this.canvas.getClipBottom() - this.newsImage.getHeight() - 2, 0);
        }

        g.drawImage(this.menuImage, this.canvas.getClipRight() - this.menuImage.getWidth() - 2,
              this.canvas.getClipBottom() - this.menuImage.getHeight() - 2, 0);

        // update focus (cursor)
        if (this.moveRequested && this.painted) {
           switch (this.lastGameAction) {
               case Canvas.UP:
               case Canvas.KEY_NUM2:
                   if (this.cursor > 3) {
                      this.cursor -= 4;
                   }
                   break;

               case Canvas.LEFT:
               case Canvas.KEY_NUM4:
                   if (this.cursor % 4 != 0) {
                      --this.cursor;
                   }
                   break;

               case Canvas.RIGHT:
               case Canvas.KEY_NUM6:
                   if (this.cursor % 4 != 3) {
                      ++this.cursor;
                   }
                   break;

               case Canvas.DOWN:
               case Canvas.KEY_NUM8:
                   if (this.cursor < 12) {
                      this.cursor += 4;
                   }
                   break;
           }

           // Diagonals come from the raw key code: 1 is -5 (up-left), 3 is -3 (up-right), 7 is +3
           // (down-left), 9 is +5 (down-right), each needing both row and column away from that
           // edge. Example: cursor 5 (row 1, column 1) with 1 moves to 0.
           switch (this.lastKeyCode) {
               case Canvas.KEY_NUM1:
                   if (this.cursor > 3 && this.cursor % 4 != 0) {
                      this.cursor -= 5;
                   }
                   break;

               case Canvas.KEY_NUM3:
                   if (this.cursor > 3 && this.cursor % 4 != 3) {
                      this.cursor -= 3;
                   }
                   break;

               case Canvas.KEY_NUM7:
                   if (this.cursor < 12 && this.cursor % 4 != 0) {
                         this.cursor += 3;
                      }
                      break;

               case Canvas.KEY_NUM9:
                   if (this.cursor < 12 && this.cursor % 4 != 3) {
                      this.cursor += 5;
                   }
                   break;
           }
        }

        // draws tiles
        for (int i = 0; i < 16; ++i) {
            this.cubSprite.setFrame(this.tiles[i]);
            (this.cubSprite).setPosition(this.cellX[i], this.cellY[i]);
            this.cubSprite.paint(g);
        }

        // highlights tiles that were chosen by player
        for (int i = 0; i < this.step; ++i) {
            g.drawImage(this.selectImage, this.cellX[this.picked[i]], this.cellY[this.picked[i]], 0);
        }

        // After the last match step stays 15, so picked[15] is only drawn here, once the round is
        // over and FIRE is released.
        if (!this.playing && !this.pressed && this.step == 15) {
            g.drawImage(this.selectImage, this.cellX[this.picked[15]], this.cellY[this.picked[15]], 0);
        }

        if (this.playing || this.pressed) {
            g.drawImage(this.focusImage, this.cellX[this.cursor], this.cellY[this.cursor], 0);
        }

        // While FIRE is held on a correct pick the target tile is shown uncovered in the bottom
        // box; otherwise the target is drawn with the question image over it.
        if (this.pressed && this.matched) {
           g.setColor(0);
           g.fillRect(this.canvas.getOffsetX() + 91, this.canvas.getOffsetY() + 240, 58, 58);

           this.cubSprite.setFrame(this.answer[this.step]);
           (this.cubSprite).setPosition((GameCanvas.screenWidth - 56) / 2, this.canvas.getOffsetY() + 241);
           this.cubSprite.paint(g);
        } else if (this.playing || this.pressed && !this.matched) {
           this.cubSprite.setFrame(this.answer[this.step]);
           (this.cubSprite).setPosition((GameCanvas.screenWidth - 56) / 2, this.canvas.getOffsetY() + 241);
           this.cubSprite.paint(g);
           g.drawImage(this.questionImage, (GameCanvas.screenWidth - this.questionImage.getWidth()) / 2,
                 this.canvas.getOffsetY() + 240, 0);
        }

        // draws result
        if (!this.playing && !this.pressed) {
           // Result frame: 0 for a new best time, 2 when time ran past 180000, otherwise 1.
           if (this.perfect) {
              this.resultSprite.setFrame(0);
           } else if (this.elapsedTime > 180000) {
              this.resultSprite.setFrame(2);
           } else {
              this.resultSprite.setFrame(1);
           }

           this.resultSprite.paint(g);
        }

        if (!this.playing && !this.pressed) {
           // Grade bands are 30000 wide: for example 95000 falls in (90000, 120000] and gives
           // frame 2, and anything over 180000 gives frame 5.
           if (this.elapsedTime >= 0 && this.elapsedTime <= 60000) {
              this.gradeSprite.setFrame(0);
           } else if (this.elapsedTime > 60000 && this.elapsedTime <= 90000) {
               this.gradeSprite.setFrame(1);
           } else if (this.elapsedTime > 90000 && this.elapsedTime <= 120000) {
               this.gradeSprite.setFrame(2);
           } else if (this.elapsedTime > 120000 && this.elapsedTime <= 150000) {
               this.gradeSprite.setFrame(3);
           } else if (this.elapsedTime > 150000 && this.elapsedTime <= 180000) {
               this.gradeSprite.setFrame(4);
           } else if (this.elapsedTime > 180000) {
               this.gradeSprite.setFrame(5);
           }

           g.setColor(0);
           // The black box covers the target area before the grade is drawn on it.
           g.fillRect(this.canvas.getOffsetX() + 91, this.canvas.getOffsetY() + 240, 58, 58);
           this.gradeSprite.paint(g);
        }

        // draws timer
        this.digits[0] = this.elapsedTime / 1000 / 60;
        this.digits[1] = this.elapsedTime / 1000 % 60 / 10;
        this.digits[2] = this.elapsedTime / 1000 % 60 % 10;

        for (int i = 0; i < this.digits.length; ++i) {
            this.digitSprite.setFrame(this.digits[i]);
            this.digitSprite.setPosition(this.digitX[i], this.digitY);
            this.digitSprite.paint(g);
        }

        // Two 2x2 squares form the colon between minutes and seconds.
        g.setColor(0);
        g.fillRect(this.canvas.getOffsetX() + 159, this.canvas.getOffsetY() + 289, 2, 2);

        g.fillRect(this.canvas.getOffsetX() + 159, this.canvas.getOffsetY() + 293, 2, 2);

        // Setting painted here lets the next paint perform the held-key repeat.
        this.painted = true;
    }

    /*
     * Handles the game's logic when a key is pressed.
     * The parameter keyCode is the raw key code, used for the soft keys
     * and the diagonal number keys; the parameter gameAction is the game
     * action or number key used for straight moves and for selecting.
     */

    public final void onKey(final int keyCode, final int gameAction) {
       // Kept for paint's held-key repeat.
       this.lastKeyCode = keyCode;
       this.lastGameAction = gameAction;

       // Each straight move needs a running round, FIRE not held, and the cursor not on that edge;
       // it moves at once and arms the repeat by clearing painted.
       switch (gameAction) {
           case Canvas.UP:
           case Canvas.KEY_NUM2:
               if (this.playing && this.cursor > 3 && !this.pressed) {
                  this.moveRequested  = true;
                  this.painted        = false;
                  this.cursor         -= 4;
               }
               break;

           case Canvas.LEFT:
           case Canvas.KEY_NUM4:
               if (this.playing && this.cursor % 4 != 0 && !this.pressed) {
                  this.moveRequested  = true;
                  this.painted        = false;
                  --this.cursor;
               }
               break;

           case Canvas.RIGHT:
           case Canvas.KEY_NUM6:
               if (this.playing && this.cursor % 4 != 3 && !this.pressed) {
                  this.moveRequested  = true;
                  this.painted        = false;
                  ++this.cursor;
               }
               break;

           case Canvas.DOWN:
           case Canvas.KEY_NUM8:
               if (this.playing && this.cursor < 12 && !this.pressed) {
                  this.moveRequested  = true;
                  this.painted        = false;
                  this.cursor         += 4;
               }
               break;

           // FIRE only judges the pick; step advances on release. On the match at step 15 the
           // round ends, and the time is stored as best when no best exists yet (0) or it is
           // smaller. Example: saved 70000 and elapsed 65000 store 65000 and set perfect.
           case Canvas.FIRE:
               if (this.playing)
               {
                  this.pressed = true;
                  if (this.tiles[this.cursor] == this.answer[this.step])
                  {
                     this.matched = true;
                     if (this.step == 15) {
                        this.playing = false;
                        if (this.canvas.getSavedScore() == 0 || this.canvas.getSavedScore() > this.elapsedTime) {
                           // writes record time to disk
                           writeBestTime(this.elapsedTime);
                           this.canvas.setSavedScore(this.elapsedTime);
                           this.perfect = true;
                        }
                     }
                  } else {
                     this.matched = false;
                  }
               }
               break;

           default:
               break;
       }

       // The raw key code is checked after the game action on the same event, so one press can act
       // in both switches.
       switch (keyCode) {
           // The right soft key is ignored while a move key or FIRE is held. During play it opens
           // the game menu with LEVEL_RUNNING as the return state; after the round it leaves for a
           // list screen.
           case FullCanvas.KEY_SOFTKEY2:
              if (!this.moveRequested && !this.pressed) {
                 if (this.playing) {
                    this.canvas.setNextState(GameCanvas.LEVEL_RUNNING);
                    this.canvas.setState(GameCanvas.GAME_MENU);
                    return;
                 }

                 // A continued round (the menus' Continue item sets continuedGame) finished within
                 // the time limit clears the saved game and sets the save count to 0.
                 if (this.canvas.isContinuedGame() && this.step == 15 && this.elapsedTime <= 180000) {
                    try {
                       RecordStore.deleteRecordStore("savegame");
                    } catch (RecordStoreException e) {
                        e.printStackTrace();
                    }

                    this.canvas.setSaveCount(0);
                 }

                 // Chooses the screen by the save count: no save leads to the scroll list,
                 // otherwise to the item list.
                 if (this.canvas.getSaveCount() == 0) {
                    this.canvas.showScrollList();
                    this.canvas.setState(GameCanvas.SCROLL_LIST);
                 } else {
                    this.canvas.showItemList();
                    this.canvas.setState(GameCanvas.MENU_LIST);
                 }

                 // Called last, after the next screen is set.
                 this.canvas.releaseGameLogic();
              }
              break;

           // The left soft key during play opens the save prompt, flagged to show the News screen
           // after it.
           case FullCanvas.KEY_SOFTKEY1:
              if (!this.moveRequested && !this.pressed && this.playing) {
                 this.canvas.setNextState(GameCanvas.LEVEL_RUNNING);
                 this.canvas.setNewsAfterPrompt(true);
                 this.canvas.showSavePrompt();
                 this.canvas.setState(GameCanvas.SAVE_PROMPT);
              }
              break;

           // Diagonal moves use the same edge checks as the repeat in paint.
           case Canvas.KEY_NUM1:
              if (this.playing && this.cursor > 3 && this.cursor % 4 != 0 && !this.pressed) {
                 this.moveRequested = true;
                 this.painted       = false;
                 this.cursor        -= 5;
              }
              break;

           case Canvas.KEY_NUM3:
              if (this.playing && this.cursor > 3 && this.cursor % 4 != 3 && !this.pressed) {
                 this.moveRequested = true;
                 this.painted       = false;
                 this.cursor        -= 3;
              }
              break;

           case Canvas.KEY_NUM7:
              if (this.playing && this.cursor < 12 && this.cursor % 4 != 0 && !this.pressed) {
                 this.moveRequested   = true;
                 this.painted         = false;
                 this.cursor          += 3;
              }
              break;

           case Canvas.KEY_NUM9:
              if (this.playing && this.cursor < 12 && this.cursor % 4 != 3 && !this.pressed) {
                 this.moveRequested = true;
                 this.painted = false;
                 this.cursor += 5;
              }

              default:
       }
    }


    /**
     * Releasing a move key stops the repeat. Releasing FIRE after a correct pick records the
     * cursor in picked[step] and advances step, capped at 15 so answer[step] stays in range.
     */
    public final void onKeyReleased(final int keyCode, final int gameAction) {
       switch (gameAction) {
          case Canvas.UP:
          case Canvas.LEFT:
          case Canvas.RIGHT:
          case Canvas.DOWN:
          case Canvas.KEY_NUM2:
          case Canvas.KEY_NUM4:
          case Canvas.KEY_NUM6:
          case Canvas.KEY_NUM8:
             this.moveRequested    = false;
             this.painted =    false;
             break;

          case Canvas.FIRE:
             this.pressed   =    false;
             if (this.matched) {
                this.picked[this.step] = this.cursor;
                if (this.step < 15) {
                   ++this.step;
                }
                this.matched   = false;
             }
        }

       // Diagonal keys arrive as raw key codes, so their release is checked separately.
       switch (keyCode) {
           case Canvas.KEY_NUM1:
           case Canvas.KEY_NUM3:
           case Canvas.KEY_NUM7:
           case Canvas.KEY_NUM9:
              this.moveRequested    = false;
              this.painted =    false;
              break;

           default:
       }
    }

    /*
     * while playing, adds the received time to elapsedTime
     * if the total of elapsedTime and time given in
     * the parameter is greater than 180000 it will end the game
     */
    public final void addTime(final int time) {
        // Time only grows while playing; once it passes 180000 the round ends and later calls add
        // nothing.
        if (this.playing) {
           this.elapsedTime += time;
           if (this.elapsedTime > 180000) {
              this.playing = false;
           }
        }
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    /**
     * Returns the record count of "savegame", creating the store if absent; any record-store error
     * leaves the result at 0.
     */
    public static int getSaveCount() {
       RecordStore rs;
       int saves = 0;

       try {
          rs = RecordStore.openRecordStore("savegame", true);
          saves = rs.getNumRecords();
          rs.closeRecordStore();
       } catch (RecordStoreException e) {
           e.printStackTrace();
       }

        return saves;
    }

    /**
     * Record layout: bytes 0..15 tiles, 16..31 answer, 32..47 picked, 48 step, 49 cursor, 50..53
     * elapsedTime big-endian, matching what load reads.
     */
    public final void save() {
       int i, j, pos, index;
       byte[] data = new byte[54];
       int time = this.elapsedTime;

       for (i = 0, j = 0; i < 16; ++i, ++j) {
          // Masking keeps the low byte; tile values 0..15 fit without loss.
          data[i] = (new Integer(this.tiles[j] & 255)).byteValue();
       }

       for (pos = 16, index = 0; pos < 32; ++pos, ++index) {
          data[pos] = (new Integer(this.answer[index] & 255)).byteValue();
       }

       for (pos = 32, index = 0; pos < 48; ++pos, ++index) {
          data[pos] = (new Integer(this.picked[index] & 255)).byteValue();
       }

       data[pos] = (new Integer(this.step & 255)).byteValue();
       data[pos + 1] = (new Integer(this.cursor & 255)).byteValue();

       // Writes the time from the last byte backwards; 65000 becomes 00 00 FD E8 in bytes 50..53.
       for (int count = 3, k = 53; count >= 0; --count, --k) {
          data[k] = (new Integer(time & 255)).byteValue();
          time >>= 8;
       }

       try {
          RecordStore rs;
          // Record 1 is overwritten when the store has any record; otherwise the data is added as
          // the first record.
          if ((rs = RecordStore.openRecordStore("savegame", true)).getNumRecords() > 0) {
             rs.setRecord(1, data, 0, data.length);
          } else {
             rs.addRecord(data, 0, data.length);
          }
          rs.closeRecordStore();
       } catch (RecordStoreException e) {
           e.printStackTrace();
       }
    }

    // gets record time
    public static int readBestTime() {

       // Stays 0 when no 4-byte record exists, which onKey treats as no best time yet.
       int time = 0;

       try {
          RecordStore rs;
          byte[] buffer;

          rs = RecordStore.openRecordStore("rectime", true);
          if (rs.getNumRecords() > 0 && (buffer = rs.getRecord(1)) != null && buffer.length == 4) {

             // Same big-endian decode as load, with negative bytes made unsigned.
             for (int t = 0; t < 3; ++t) {
                time = time + (buffer[t] < 0? buffer[t] + 256 : buffer[t]);
                time <<= 8;
             }

             time = time + buffer[3];
             if (buffer[3] < 0) {
                time += 256;
             }
          }
          rs.closeRecordStore();
       } catch (RecordStoreException e) {
            e.printStackTrace();
       }

        return time;
    }

    public static void writeBestTime(final int time) {
        // Encodes the time into 4 big-endian bytes and writes them as record 1 of "rectime",
        // replacing it when present.
        int remaining = time;
        byte[] data = new byte[4];
        for (int i = data.length - 1; i >= 0; --i) {
            data[i] = (new Integer(remaining & 255)).byteValue();
            remaining >>= 8;
        }

        try {
            RecordStore rs;
            if ((rs = RecordStore.openRecordStore("rectime", true)).getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }

    }
}
