/*
 * Listener for one frame's run in RecognizerRunner.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Hears a frame's recognition: the state of the work (1 preparing the frame, 4 OCR running,
 * 5 OCR done, 6 parsing results, 2 done), its results and its failure.
 */
public interface RecognizeDataCallback {
    /**
     * Called once per frame, before state 4, with the frame's blur score.
     */
    void onBlurScoreChange(int score);

    void onProcessStateChanged(int state);

    void onRecognizerException(@NonNull RecognizerException e);

    void onRecognizerResult(@NonNull RecognizerResult result);
}
