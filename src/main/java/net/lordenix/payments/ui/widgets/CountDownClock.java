package net.lordenix.payments.ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text view that counts down to zero, showing the time left as mm:ss and ticking once a second.
 */
public class CountDownClock extends AppCompatTextView {
  /** Called on the main thread: onTick once a second while running, onFinish when time is up. */
  public interface CountDownListener {
    void onTick();

    void onFinish();
  }

  @Nullable
  private CountDownListener listener;

  @Nullable
  private CountDownTimer timer;

  public CountDownClock(@NonNull Context context) {
    super(context);
  }

  public CountDownClock(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCountdownListener(@Nullable CountDownListener listener) {
    this.listener = listener;
  }

  /** Starts counting down from millis, replacing any countdown already running. */
  public void start(long millis) {
    stop();
    showTime(millis);
    timer = new CountDownTimer(millis, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        showTime(millisUntilFinished);
        if (listener != null) {
          listener.onTick();
        }
      }

      @Override
      public void onFinish() {
        timer = null;
        showTime(0L);
        if (listener != null) {
          listener.onFinish();
        }
      }
    };
    timer.start();
  }

  /** Cancels the countdown without calling onFinish. The time shown stays as it was. */
  public void stop() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  private void showTime(long millis) {
    // Rounds up, so the clock reads 05:00 at the start and 00:00 only at the end.
    long seconds = (millis + 999L) / 1000L;
    setText(String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L));
  }
}
