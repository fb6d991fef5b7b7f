/*
 * Callbacks that InitTask uses to report status text, progress values from 0 to 100, and
 * completion.
 */
package info.gamecenter;

public interface ResourceLoadListener {
    void onLoadFinished();

    void onProgressChanged(int progress);

    void onStatusChanged(String status);
}
