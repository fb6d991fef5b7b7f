package info.gamecenter;

final class GameEntryInitializer
        implements Runnable {

    private GameEntryActivity activity;

    GameEntryInitializer(GameEntryActivity paramGameEntryActivity) {
        this.activity = paramGameEntryActivity;
    }

    public final void run() {
        this.activity.initialize();
    }

}
