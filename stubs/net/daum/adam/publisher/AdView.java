// Stand-in for the Adam ad SDK's banner view. There is no ad server here, so once it is made
// visible it reports a failed load through its OnAdFailedListener.
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends View {

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	public enum AnimationType {
		FLIP_HORIZONTAL
	}

	private OnAdFailedListener onAdFailedListener;
	private String clientId;
	private int requestInterval;
	private AnimationType animationType;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is ever shown, so the view takes no room unless its size is given exactly. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}

	/**
	 * Ignored here, so this listener never fires; the Adam SDK keeps it and calls it on that
	 * event.
	 */
	public void setOnAdClickedListener(OnAdClickedListener listener) {
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		onAdFailedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	public void setAnimationType(AnimationType type) {
		animationType = type;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE && onAdFailedListener != null) {
			onAdFailedListener.OnAdFailed(AdError.NO_AD, "no ad server");
		}
	}

	public void destroy() {
		onAdFailedListener = null;
	}
}
