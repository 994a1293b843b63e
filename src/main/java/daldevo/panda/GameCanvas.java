/*
 * Runs the whole app as one full-screen state machine: the int field state picks which screen
 * object paints and receives keys, while a background thread started in showNotify repaints on
 * every pass and advances timed states such as the countdown, the warning for short displays and
 * exit. Screens are built lazily by the show methods, which must run before the matching state is
 * set. releaseScreens drops most of them again whenever a list or the in-game menu is active.
 * Drawing is laid out in a 240 by 320 area centred on the display, and the screens read its bounds
 * from the getOffset and getClip methods.
 */
package daldevo.panda;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends FullCanvas implements Runnable {

    /**
     * State codes 0 to 20 select the cases in run, paint, keyPressed and keyReleased; setState
     * accepts only values below STATE_COUNT, so a new state needs a constant below it and
     * STATE_COUNT raised to match.
     */
    public static final int SPLASH = 0;
    public static final int SCREEN_WARNING = 1;
    public static final int INITIALIZING = 2;
    public static final int SOUND_QUESTION = 3;
    public static final int BUBBLE_SCREEN = 4;
    public static final int SCROLL_LIST = 5;
    public static final int MENU_LIST = 6;
    public static final int LOADING = 7;

    public static final int COUNTDOWN_3 = 8;
    public static final int COUNTDOWN_2 = 9;
    public static final int COUNTDOWN_1 = 10;
    public static final int LEVEL_RUNNING = 11;
    public static final int GAME_MENU = 12;
    public static final int SAVE_PROMPT = 13;
    public static final int SOUND_SETTINGS = 14;
    public static final int SCORE_SUMMARY = 15;
    public static final int RESET_PANEL = 16;
    public static final int HELP_SCREEN = 17;

    public static final int NEWS_SCREEN = 18;
    public static final int ABOUT_SCREEN = 19;

    public static final int EXIT_APPLICATION = 20;
    public static final int STATE_COUNT = 21;

    /**
     * Display size, set by the constructor and sizeChanged; OptionPanel and SoundPanel read these
     * statics directly to centre their sprite on the whole display.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    private Image logoImage;
    private Image loadingImage;
    /**
     * Frames of 80 by 40 pixels; this one instance goes to both OptionPanel and SoundPanel, so its
     * current frame carries over between them.
     */
    private Sprite soundSprite;
    private Image tickImage;
    private Image titleImage;
    private Image bubbleImage;
    /**
     * Frames of 134 by 16 pixels; the same instance goes to ScrollList, MenuScreen and
     * SoftKeyMenuScreen.
     */
    private Sprite listSprite;
    private Image waitImage;
    private Image backImage;
    private Image frameImage;
    private Image countdown3Image;
    private Image countdown2Image;
    private Image countdown1Image;
    /**
     * Loaded by paint when first needed, not by the constructor.
     */
    private Image screenImage;

    private PandaMidlet midlet;

    private SplashScreen loadingScreen;
    private BaseScreen frameBackground;
    private SoundPanel soundPanel;
    private OptionPanel optionPanel;
    private MusicPlayer soundManager;
    /**
     * True while sound is toggled on in the sound panels; showNotify restarts music only when it
     * is set, and the panels read it back to pick the resting sprite frame.
     */
    private boolean resumeOnShow;
    private BubbleScreen bubbleScreen;
    private ScrollList scrollList;
    private MenuScreen itemList;

    /**
     * Static so the static saveGame can reach it; it is null until the first LOADING pass and
     * again after releaseGameLogic.
     */
    private static GameLogic gameLogic;
    private SoftKeyMenuScreen gameMenuScreen;

    private SettingsScreen savePromptScreen;
    private ScoreScreen scoreScreen;
    private ResetHonorPanel resetHonorPanel;
    private RankScreen helpScreen;

    private PandaMenu newsScreen;
    private AboutScreen aboutScreen;

    /**
     * running is cleared by hideNotify and by EXIT_APPLICATION; loopThread is replaced on every
     * showNotify.
     */
    private boolean running;
    private Thread loopThread;
    /**
     * Written both by the loop thread and by key handlers on the event thread; each loop pass
     * paints the current value first and then runs its case.
     */
    private int state;
    /**
     * State that SoundPanel returns to on FIRE or the right soft key; the short-display check in
     * run also borrows it to hold the interrupted state, keeping its old value in previousState
     * until the warning ends.
     */
    private int nextState;
    private int previousState;
    private boolean restoreSavedGame;
    /**
     * These three flags are only stored and returned here; no code in this class reads them.
     */
    private boolean continuedGame;
    private boolean exitAfterPrompt;
    private boolean newsAfterPrompt;
    private int saveCount;
    /**
     * Bounds of the centred 240 by 320 area, recomputed by updateLayout.
     */
    private int offsetX;
    private int clipRight;
    private int offsetY;
    private int clipBottom;
    /**
     * Best time read from storage at startup; showScoreScreen pushes it to the score screen and
     * resetProgress writes zero back.
     */
    private int savedScore;
    /**
     * Milliseconds spent on the short-display warning; reset when the warning starts and by
     * resetTimer.
     */
    private long elapsedTime;
    private long lastTickTime;
    private long currentTime;
    /**
     * Wall-clock milliseconds between the start of this loop pass and the one before, so it
     * includes the previous pass's sleep and painting.
     */
    private long frameDelta;

    /**
     * Order matters: the size statics are set before updateLayout reads them, and loadingScreen
     * exists before the state becomes INITIALIZING, whose paint uses it.
     */
    public GameCanvas(PandaMidlet midlet) {
        this.midlet = midlet;
        setScreenSize(getWidth(), getHeight());
        updateLayout();
        elapsedTime = 0;
        saveCount = GameLogic.getSaveCount();
        savedScore = GameLogic.readBestTime();

        // All images load in one try block, so an IOException leaves the failing image and every
        // image after it null, and the screens built from them receive those nulls.
        try {
            logoImage = Image.createImage("/daldevo/panda/logo");
            loadingImage = Image.createImage("/daldevo/panda/loading");
            frameImage = Image.createImage("/daldevo/panda/frame");
            
            soundSprite = new Sprite(Image.createImage("/daldevo/panda/sound"), 80, 40);
            tickImage = Image.createImage("/daldevo/panda/tick");
            titleImage = Image.createImage("/daldevo/panda/title");
            bubbleImage = Image.createImage("/daldevo/panda/bubble");
            listSprite = new Sprite(Image.createImage("/daldevo/panda/list"), 134, 16);
            waitImage = Image.createImage("/daldevo/panda/wait");
            backImage = Image.createImage("/daldevo/panda/back");

            countdown3Image = Image.createImage("/daldevo/panda/countdown_3");
            countdown2Image = Image.createImage("/daldevo/panda/countdown_2");
            countdown1Image = Image.createImage("/daldevo/panda/countdown_1");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is the only place loadingScreen is built; releaseScreens drops it on the first list
        // or menu pass, so INITIALIZING must not be set again after that.
        if (this.loadingScreen == null) {
            this.loadingScreen = new SplashScreen(this, this.logoImage, this.loadingImage); 
        }
        setState(INITIALIZING);
        frameBackground = new BaseScreen(this, backImage, frameImage);
        soundManager = new MusicPlayer(this);
        soundManager.load();
        this.resumeOnShow = false;
    }

    /**
     * Called by the platform when the display size changes; the next loop pass sees a new height
     * and enters or leaves the short-display warning.
     */
    protected final void sizeChanged(int w, int h) {
        setScreenSize(w, h);
        updateLayout();
    }

    private static void setScreenSize(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    /**
     * Centres a 240 by 320 area when the display is at least that big, otherwise uses the whole
     * display from the top-left. For 360 by 640: offsetX = 60, clipRight = 300, offsetY = 160,
     * clipBottom = 480; for a width of 176: offsetX = 0, clipRight = 176.
     */
    private void updateLayout() {
        if (screenWidth >= 240) {
            offsetX = (screenWidth - 240) / 2;
            clipRight = offsetX + 240;
        } else {
            offsetX = 0;
            clipRight = screenWidth;
        }
        if (screenHeight >= 320) {
            offsetY = (screenHeight - 320) / 2;
            clipBottom = offsetY + 320;
        } else {
            offsetY = 0;
            clipBottom = screenHeight;
        }
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getClipRight() {
        return clipRight;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final int getClipBottom() {
        return clipBottom;
    }

    /**
     * Restarts the ten-second count of the short-display warning.
     */
    public final void resetTimer() {
        elapsedTime = 0;
    }

    /**
     * Each show method builds its screen once and reuses it until releaseScreens or a LOADING pass
     * drops it; it must run before setState switches to the state that paints that screen, since
     * paint and the key handlers use the field without a null check.
     */
    public final void showOptionPanel() {
        if (optionPanel == null) {
            optionPanel = new OptionPanel(this, soundSprite, tickImage);
        }
    }

    /**
     * saveCount is passed as an int value, so a BubbleScreen already built keeps the count it was
     * given even if setSaveCount changes it later.
     */
    public final void showBubbleScreen() {
        if (bubbleScreen == null) {
            bubbleScreen = new BubbleScreen(this, titleImage, bubbleImage, saveCount);
        }
    }

    public final void showScrollList() {
        if (scrollList == null) {
            scrollList = new ScrollList(this, listSprite, titleImage, tickImage);
        }
    }

    public final void showItemList() {
        if (itemList == null) {
            itemList = new MenuScreen(this, listSprite, titleImage, tickImage);
        }
    }

    public final void showSavePrompt() {
        if (savePromptScreen == null) {
            savePromptScreen = new SettingsScreen(this, titleImage, tickImage, backImage);
        }
    }

    public final void showSoundPanel() {
        if (soundPanel == null) {
            soundPanel = new SoundPanel(this, soundSprite, frameBackground);
        }
    }

    /**
     * Unlike the other show methods this runs on every call, pushing the current savedScore even
     * to a screen that already exists.
     */
    public final void showScoreScreen() {
        if (scoreScreen == null) {
            scoreScreen = new ScoreScreen(this, frameBackground);
        }
        scoreScreen.setTime(savedScore);
    }

    public final void showResetHonor() {
        if (resetHonorPanel == null) {
            resetHonorPanel = new ResetHonorPanel(this, frameBackground, tickImage, backImage);
        }
    }

    public final void showHelpScreen() {
        if (helpScreen == null) {
            helpScreen = new RankScreen(this, frameBackground);
        }
    }

    public final void showNewsScreen() {
        if (newsScreen == null) {
            newsScreen = new PandaMenu(this, midlet, frameBackground, tickImage);
        }
    }

    public final void showAboutScreen() {
        if (aboutScreen == null) {
            aboutScreen = new AboutScreen(this, frameBackground);
        }
    }

    /**
     * Values outside 0 to STATE_COUNT - 1 are ignored and leave the state unchanged.
     */
    public final void setState(int newState) {
        if (newState >= 0 && newState < STATE_COUNT) {
            this.state = newState;
        }
    }

    public final int getState() {
        return this.state;
    }

    public final void setNextState(int newState) {
        if (this.state >= 0 && this.state < STATE_COUNT) {
            this.nextState = newState;
        }
    }

    public final int getNextState() {
        return this.nextState;
    }

    /**
     * Each pass measures the elapsed time, paints the current state, applies the short-display
     * check and then runs that state's case, which mostly just sleeps to set the pace.
     * lastTickTime starts when the thread starts, so time spent hidden never reaches frameDelta.
     */
    public final void run() {
        lastTickTime = System.currentTimeMillis();
        // A loop that showNotify has since replaced ends here, even if it slept through the hide.
        while (running && loopThread == Thread.currentThread()) {
            currentTime = System.currentTimeMillis();
            frameDelta = currentTime - lastTickTime;
            lastTickTime = currentTime;
            // serviceRepaints blocks until paint has run, so the display shows the state as it was
            // at the start of the pass, before the case below changes it; this is how the LOADING
            // wait image appears before the slow load.
            repaint();
            serviceRepaints();
            // Screens shorter than 320 pixels show a warning screen instead of the current state
            if (state != SPLASH) {
                if (screenHeight < 320) {
                    // Entering the warning parks the interrupted state in nextState and the old
                    // nextState in previousState; EXIT_APPLICATION is left alone so a pending exit
                    // still happens.
                    if (state != SCREEN_WARNING && state != EXIT_APPLICATION) {
                        elapsedTime = 0;
                        previousState = nextState;
                        nextState = state;    
                        state = SCREEN_WARNING;
                    }
                } else if (state == SCREEN_WARNING) {
                    state = nextState;
                    if (state != SOUND_QUESTION) {
                        nextState = previousState;
                    }
                }
            }
            switch (state) {
                // SPLASH takes no input: it is painted, held for five seconds and then turned into
                // EXIT_APPLICATION, and the short-display check above skips it.
                case SPLASH: {
                    repaint();
                    serviceRepaints();
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    state = EXIT_APPLICATION;
                    break;
                }

                // The count starts at zero each time the warning is entered, so the app exits only
                // after 10000 ms spent on the warning without the height reaching 320.
                case SCREEN_WARNING: {
                    elapsedTime += frameDelta;
                    if (elapsedTime >= 10000) {
                        state = EXIT_APPLICATION;
                    }
                    break;
                }

                // Nothing in this loop leaves INITIALIZING or BUBBLE_SCREEN; some other code must
                // set the next state, and the loop only idles at 100 ms per pass meanwhile.
                case INITIALIZING: {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case BUBBLE_SCREEN: {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Each pass in the list states and GAME_MENU drops the other screens;
                // releaseScreens leaves scrollList, itemList and gameMenuScreen alone, so the
                // screen being shown survives.
                case SCROLL_LIST: {
                    releaseScreens();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case MENU_LIST: {
                    releaseScreens();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Only the first LOADING after startup or after releaseGameLogic builds a new
                // GameLogic and in-game menu; later passes reuse them and only load or restart the
                // game.
                case LOADING: {
                    if (gameLogic == null) {
                        gameLogic = new GameLogic(this);
                    }
                    if (gameMenuScreen == null) {
                        gameMenuScreen = new SoftKeyMenuScreen(this, listSprite, titleImage, tickImage, backImage);
                    }
                    // Continue (set by the menus) restores the saved game; New game
                    // deals a fresh one.
                    if (restoreSavedGame) {
                        gameLogic.load();
                    } else {
                        gameLogic.newGame();
                    }
                    // Countdown runs COUNTDOWN_3, COUNTDOWN_2, COUNTDOWN_1, 500 ms each,
                    // painting 3, 2, 1 over the game.
                    state = COUNTDOWN_3;
                    // The menu lists are dropped once a game starts; showScrollList and
                    // showItemList rebuild them when next needed.
                    if (scrollList != null) {
                        scrollList = null;
                    }
                    if (itemList != null) {
                        itemList = null;
                    }
                    System.gc();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case COUNTDOWN_3: {
                    state = COUNTDOWN_2;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case COUNTDOWN_2: {
                    state = COUNTDOWN_1;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case COUNTDOWN_1: {
                    setState(LEVEL_RUNNING);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Game time advances by the wall-clock frameDelta only while gameLogic reports
                // play; for example a 200 ms sleep plus 15 ms of painting adds 215 ms per pass.
                case LEVEL_RUNNING: {
                    if (gameLogic.isPlaying()) { 
                        gameLogic.addTime((int)frameDelta);
                    } 
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case GAME_MENU: {
                    releaseScreens();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // SAVE_PROMPT and RESET_PANEL only idle. States with no case here (SOUND_QUESTION,
                // SOUND_SETTINGS, SCORE_SUMMARY, HELP_SCREEN, NEWS_SCREEN, ABOUT_SCREEN) start the
                // next pass without sleeping.
                case SAVE_PROMPT: {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case RESET_PANEL: {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Clearing running ends the loop after this pass; exitMidlet is called from the
                // loop thread itself.
                case EXIT_APPLICATION: {
                    soundManager.stop();
                    running = false;
                    midlet.exitMidlet();
                    break;
                }
            }
        }
    }

    /**
     * Dispatches to the screen object for the current state. LOADING draws the wait image without
     * clearing first, so it lands on top of whatever was painted before.
     */
    protected final void paint(Graphics g) {
        switch (state) {
            case SPLASH: {
                // Loaded only while screenImage is still null.
                if (screenImage == null) {
                    try {
                        screenImage = Image.createImage("/daldevo/panda/s_screen");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(screenImage,
                        (screenWidth - screenImage.getWidth()) / 2,
                        (screenHeight - screenImage.getHeight()) / 2, 0);
                break;
            }
            case SCREEN_WARNING: {
                if (screenImage == null) {
                    try {
                        screenImage = Image.createImage("/daldevo/panda/w_screen");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(screenImage,
                        (screenWidth - screenImage.getWidth()) / 2,
                        (screenHeight - screenImage.getHeight()) / 2, 0);
                break;
            }

            case INITIALIZING: {
                loadingScreen.paint(g);
                break;
            }

            case SOUND_QUESTION: {
                optionPanel.drawPanel(g);
                break;
            }

            case BUBBLE_SCREEN: {
                bubbleScreen.paint(g);
                break;
            }

            case SCROLL_LIST: {
                scrollList.paint(g);
                break;
            }

            case MENU_LIST: {
                itemList.paint(g);
                break;
            }

            case LOADING: {
                g.drawImage(waitImage,
                        (screenWidth - waitImage.getWidth())/2,
                        (screenHeight - waitImage.getHeight())/2, 0);
                break;
            }

            // Each countdown state paints the game first and then centres its digit image on top.
            case COUNTDOWN_3: {
                gameLogic.paint(g);
                g.drawImage(countdown3Image,
                        (screenWidth - countdown3Image.getWidth())/2,
                        (screenHeight - countdown3Image.getHeight())/2, 0);
                break;
            }

            case COUNTDOWN_2: {
                gameLogic.paint(g);
                g.drawImage(countdown2Image,
                        (screenWidth - countdown2Image.getWidth())/2,
                        (screenHeight - countdown2Image.getHeight())/2, 0);
                break;
            }

            case COUNTDOWN_1: {
                gameLogic.paint(g);
                g.drawImage(countdown1Image,
                        (screenWidth - countdown1Image.getWidth())/2,
                        (screenHeight - countdown1Image.getHeight())/2, 0);
                break;
            }

            case LEVEL_RUNNING: {
                gameLogic.paint(g);
                break;
            }

            case GAME_MENU: {
                gameMenuScreen.paint(g);
                break;
            }

            case SAVE_PROMPT: {
                savePromptScreen.paint(g);
                break;
            }

            case SOUND_SETTINGS: {
                soundPanel.drawPanel(g);
                break;
            }

            case SCORE_SUMMARY: {
                scoreScreen.paint(g);
                break;
            }

            case RESET_PANEL: {
                resetHonorPanel.drawPanel(g);
                break;
            }

            case HELP_SCREEN: {
                helpScreen.paint(g);
                break;
            }

            case NEWS_SCREEN: {
                newsScreen.paint(g);
                break;
            }

            case ABOUT_SCREEN: {
                aboutScreen.paint(g);
                break;
            }

            // EXIT_APPLICATION paints nothing.
            default: {
                break;
            }
        }
    }

    /**
     * Forwards the key code and its game action to the current state's screen, which may change
     * the state itself; the splash, warning, initializing, loading and countdown states ignore
     * keys, and BUBBLE_SCREEN treats any key as proceed.
     */
    public final void keyPressed(int keyCode) {
        switch (state) {
            case SPLASH: {
                break;
            }
            case SCREEN_WARNING: {
                break;
            }
            case INITIALIZING: {
                break;
            }
            case SOUND_QUESTION: {
                optionPanel.handleKeyEvent(keyCode, getGameAction(keyCode));
                break;
            }
            case BUBBLE_SCREEN: {
                bubbleScreen.proceed();
                break;
            }
            case SCROLL_LIST: {
                scrollList.handleKey(keyCode, getGameAction(keyCode));
                break;
            }
            case MENU_LIST: {
                itemList.handleKey(keyCode, getGameAction(keyCode));
                break;
            }
            case LOADING: {
                break;
            }

            case COUNTDOWN_3: {
                break;
            }

            case COUNTDOWN_2: {
                break;
            }

            case COUNTDOWN_1: {
                break;
            }

            case LEVEL_RUNNING: {
                gameLogic.onKey(keyCode, getGameAction(keyCode));
                break;
            }

            case GAME_MENU: {
                gameMenuScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }

            case SAVE_PROMPT: {
                savePromptScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }

            case SOUND_SETTINGS: {
                soundPanel.handleKeyEvent(keyCode, getGameAction(keyCode));
                break;
            }

            case SCORE_SUMMARY: {
                scoreScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }

            case RESET_PANEL: {
                resetHonorPanel.handleKeyEvent(keyCode, getGameAction(keyCode));
                break;
            }

            case HELP_SCREEN: {
                helpScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }

            case NEWS_SCREEN: {
                newsScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }

            case ABOUT_SCREEN: {
                aboutScreen.handleKey(keyCode, getGameAction(keyCode));
                break;
            }
        }
    }

    /**
     * Releases go only to screens that track a held key; BUBBLE_SCREEN has no case, and the score,
     * help, news and about screens ignore releases.
     */
    public final void keyReleased(int keyCode) {
        switch (state) {
            case SPLASH: {
                break;
            }
            case SCREEN_WARNING: {
                break;
            }
            case INITIALIZING: {
                break;
            }
            case SOUND_QUESTION: {
                optionPanel.updateFrame(getGameAction(keyCode));
                break;
            }
            case SCROLL_LIST: {
                scrollList.onKeyReleased(getGameAction(keyCode));
                break;
            }
            case MENU_LIST: {
                itemList.onKeyReleased(getGameAction(keyCode));
                break;
            }
            case LOADING: {
                break;
            }

            case COUNTDOWN_3: {
                break;
            }

            case COUNTDOWN_2: {
                break;
            }

            case COUNTDOWN_1: {
                break;
            }

            case LEVEL_RUNNING: {
                gameLogic.onKeyReleased(keyCode, getGameAction(keyCode));
                break;
            }

            case GAME_MENU: {
                gameMenuScreen.onKeyReleased(getGameAction(keyCode));
                break;
            }

            case SAVE_PROMPT: {
                savePromptScreen.onKeyReleased(getGameAction(keyCode));
                break;
            }

            case SOUND_SETTINGS: {
                soundPanel.updateFrame(getGameAction(keyCode));
                break;
            }

            case SCORE_SUMMARY: {
                break;
            }

            case RESET_PANEL: {
                resetHonorPanel.handleKeyReleased(getGameAction(keyCode));
                break;
            }

            case HELP_SCREEN: {
                break;
            }

            case NEWS_SCREEN: {
                break;
            }

            case ABOUT_SCREEN: {
                break;
            }
        }
    }

    public final boolean isResumeOnShow() {
        return resumeOnShow;
    }

    public final void setResumeOnShow(boolean resumeOnShow) {
        this.resumeOnShow = resumeOnShow;
    }

    /**
     * The sound panels call these to apply the toggle at once; resumeOnShow separately decides
     * whether music comes back when the app is shown again.
     */
    public final void resumeMusic() {
        soundManager.play();
    }

    public final void pauseMusic() {
        soundManager.stop();
    }

    /**
     * Read by the next LOADING pass: true loads the saved game, false starts a new one.
     */
    public final void setRestoreSavedGame(boolean restoreSavedGame) {
        this.restoreSavedGame = restoreSavedGame;
    }

    /**
     * Clearing running lets the current loop thread finish its pass and stop; music always stops
     * here, whatever resumeOnShow holds.
     */
    protected final void hideNotify() {
        running = false;
        // A level in play when hidden goes straight to the in-game menu rather than resuming
        // mid-play.
        if (state == LEVEL_RUNNING && gameLogic.isPlaying() == true) {
            state = GAME_MENU;
        }
        soundManager.stop();
    }

    /**
     * Starts a new loop thread on every show, and the loop resumes whatever state was kept while
     * hidden.
     */
    protected final void showNotify() {
        if (resumeOnShow) {
            soundManager.play();
        }
        running = true;
        loopThread = new Thread(this);
        loopThread.start();
    }

    /**
     * Nulls the static game and its in-game menu screen so the next LOADING builds fresh ones.
     */
    public final void releaseGameLogic() {
        if (gameLogic != null) {
            gameLogic = null;
        }
        if (gameMenuScreen != null) {
            gameMenuScreen = null;
        }
        System.gc();
    }

    /**
     * Drops every screen except the lists, the in-game menu and the game itself, then requests
     * collection; the show methods rebuild any of them on demand, except loadingScreen, which only
     * the constructor builds.
     */
    private void releaseScreens() {
        if (loadingScreen != null) {
            loadingScreen = null;
        }
        if (optionPanel != null) {
            optionPanel = null;
        }
        if (bubbleScreen != null) {
            bubbleScreen = null;
        }
        if (savePromptScreen != null) {
            savePromptScreen = null;
        }
        if (soundPanel != null) {
            soundPanel = null;
        }
        if (scoreScreen != null) {
            scoreScreen = null;
        }
        if (resetHonorPanel != null) {
            resetHonorPanel = null;
        }
        if (helpScreen != null) {
            helpScreen = null;
        }
        if (newsScreen != null) {
            newsScreen = null;
        }
        if (aboutScreen != null) {
            aboutScreen = null;
        }
        System.gc();
    }

    public final void setContinuedGame(boolean continuedGame) {
        this.continuedGame = continuedGame;
    }

    public final boolean isContinuedGame() {
        return this.continuedGame;
    }

    public final void setExitAfterPrompt(boolean exitAfterPrompt) {
        this.exitAfterPrompt = exitAfterPrompt;
    }

    public final boolean isExitAfterPrompt() {
        return this.exitAfterPrompt;
    }

    public final void setNewsAfterPrompt(boolean newsAfterPrompt) {
        this.newsAfterPrompt = newsAfterPrompt;
    }

    public final boolean isNewsAfterPrompt() {
        return this.newsAfterPrompt;
    }

    public final void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }

    public final int getSaveCount() {
        return this.saveCount;
    }

    /**
     * Sets the selected item of the two list screens; other states ignore it.
     */
    public final void setMenuSelection(int item) {
        if (state == SCROLL_LIST) {
            scrollList.setSelection(item);
        } else if (state == MENU_LIST) {
            itemList.setSelection(item);
        }
    }

    /**
     * Static, so callers need no canvas reference; it needs gameLogic to exist, which means a
     * LOADING pass since startup or since the last releaseGameLogic.
     */
    public static void saveGame() {
        gameLogic.save();
    }

    public final void setSavedScore(int savedScore) {
        this.savedScore = savedScore;
    }

    public final int getSavedScore() {
        return this.savedScore;
    }

    /**
     * Zeroes the best time in memory, in storage and on the score screen; scoreScreen is used
     * without a check, so showScoreScreen must have run and no list pass may have dropped it
     * since.
     */
    public final void resetProgress() {
        savedScore = 0;
        GameLogic.writeBestTime(savedScore);
        scoreScreen.setTime(savedScore);
    }
}
