/*
 * Shows an IronSource banner as an overlay inside a PopupWindow pinned to the top or bottom of the
 * foreground activity. Setup has two stages: initializeSdkImpl reads metadata, registers
 * sdkListener and sets m_isConfigured, then initialize, reached directly or through onInitialized,
 * creates the banner and starts the first load. The banner listener sets m_isReady, showOverlay
 * consumes it and marks the banner showing, and hiding clears that mark and calls fetchAd for the
 * next banner. getCommonInstance picks the common object behind all of this.
 */
package com.sysafen.thirdparty.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import co.enhance.core.DataConsent;

import com.sysafen.enhance.Enhance;
import com.sysafen.enhance.sdks.implementation.OverlayAdSdk;
import com.sysafen.enhance.sdks.implementation.overlay.Position;
import com.sysafen.thirdparty.common.CommonIronSource;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class OverlayIronSource extends OverlayAdSdk {
	private IronSourceBannerLayout bannerAd;
	private PopupWindow m_bannerWindow;
	private RelativeLayout m_bannerRootView;
	/**
	 * Set on the calling thread before the popup work is posted, so a second show call returns
	 * false even before the UI thread runs.
	 */
	private boolean m_isBannerShowing;
	private boolean m_isConfigured;
	private boolean m_isInitialized;
	/**
	 * True only between a successful load and the next show or failed load; fetchAd does nothing
	 * while it is set.
	 */
	private boolean m_isReady;
	private boolean m_isShowing;

	private final String TYPE_BANNER = "BANNER";
	private final String TYPE_LARGE = "LARGE";
	private final String TYPE_RECTANGLE = "RECTANGLE";
	private final String TYPE_SMART = "SMART";

	private String bannerAdType;

	@Override
	public String getSdkId() {
		return CommonIronSource.SDK_ID;
	}

	@Override
	public String getSdkName() {
		return CommonIronSource.SDK_NAME;
	}

	@Override
	public String getSdkVersion() {
		return CommonIronSource.SDK_VERSION;
	}

	@Override
	protected void initializeSdkImpl() {
		// Matching below is exact and case-sensitive, so a missing or unknown size such as "large"
		// keeps BANNER.
		bannerAdType = TYPE_BANNER;
		String adSize = getStringMetadata("co.enhance.ironsource.banner.ad_size");
		if (adSize == null) {
			bannerAdType = TYPE_BANNER;
		} else if (adSize.equals(TYPE_LARGE)) {
			bannerAdType = TYPE_LARGE;
		} else if (adSize.equals(TYPE_RECTANGLE)) {
			bannerAdType = TYPE_RECTANGLE;
		} else if (adSize.equals(TYPE_SMART)) {
			bannerAdType = TYPE_SMART;
		}

		// Make sure we have enabled our IronSource ad unit and that we have our common instance created
		String appKey = getCommonInstance() != null ? getCommonInstance().getAppKey() : null;
		// Without the enabled flag, a common instance that is configured, and an app key,
		// m_isConfigured stays false and every show or hide returns early.
		if ( !getBooleanMetadata("co.enhance.ironsource.banner.enabled") || getCommonInstance() == null || !getCommonInstance().isConfigured() || appKey == null ) {
			logDebug("banner not configured");
			return;
		}

		try {
			// Registering before the isInitialized check means initialize still runs later through
			// onInitialized if the SDK is not ready yet.
			getCommonInstance().setBannerListener(sdkListener);
			logDebug("configured");
			m_isConfigured = true;

			// If the SDK is already initialized then initialize ourselves
			if ( getCommonInstance().isInitialized() ) {
				// Because initialize checks m_isInitialized, reaching it both here and from the
				// listener creates the banner once.
				initialize();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean requiresDataConsent() {
		return getCommonInstance().requiresDataConsent();
	}

	@Override
	protected void onDataConsentStatusChange(DataConsent.Status oldStatus, DataConsent.Status status) {

	}

	@Override
	public boolean autoConfirmDataConsentOptIn() {
		return true;
	}

	@Override
	public DataConsent.Type getRecommendedDataConsentType() {
		return DataConsent.Type.API;
	}

	/**
	 * The flag is set before the banner is created, so any second call returns at once, even one
	 * made after an exception below.
	 */
	private void initialize() {
		if ( m_isInitialized ) {
			return;
		}
		m_isInitialized = true;

		try {
			// Maps the stored type to an SDK size; for example, "RECTANGLE" from metadata gives
			// ISBannerSize.RECTANGLE.
			ISBannerSize size = ISBannerSize.BANNER;
			if (bannerAdType == null) {
				size = ISBannerSize.BANNER;
			} else if (bannerAdType.equals(TYPE_LARGE)) {
				size = ISBannerSize.LARGE;
			} else if (bannerAdType.equals(TYPE_RECTANGLE)) {
				size = ISBannerSize.RECTANGLE;
			} else if (bannerAdType.equals(TYPE_SMART)) {
				size = ISBannerSize.SMART;
			}

			bannerAd = IronSource.createBanner(Enhance.getForegroundActivity(), size);
			bannerAd.setBannerListener(new BannerListener() {
				@Override
				public void onBannerAdLoaded() {
					logDebug("[Banner] onBannerAdLoaded");
					// A successful load makes showOverlay accept the next call and tells the base
					// class the ad is ready.
					m_isReady = true;
					onOverlayAdReady();
				}

				@Override
				public void onBannerAdLoadFailed(IronSourceError error) {
					logDebug("[Banner] onBannerAdLoadFailed [error: " + error + "]");
					// Clears readiness so showOverlay refuses until a later load succeeds.
					m_isReady = false;
					onOverlayAdUnavailable();
				}

				@Override
				public void onBannerAdClicked() {
					logDebug("[Banner] onBannerAdClicked");
					onOverlayAdClicked();
				}

				@Override
				public void onBannerAdScreenPresented() {
					logDebug("[Banner] onBannerAdScreenPresented");
				}

				@Override
				public void onBannerAdScreenDismissed() {
					logDebug("[Banner] onBannerAdScreenDismissed");
				}

				@Override
				public void onBannerAdLeftApplication() {
					logDebug("[Banner] onBannerAdLeftApplication");
				}
			});

			m_isInitialized = true;
			fetchAd();
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshOverlay() {
	}

	@Override
	public boolean showOverlay(Position position) {
		return showOverlay(position, null);
	}

	@Override
	public boolean showOverlay(Position position, String adUnitSuffix) {
		// Needs configuration, a created banner, and a load completed since the last show.
		if ( !m_isConfigured || !m_isInitialized || !m_isReady ) {
			return false;
		}

		final Activity activity = Enhance.getForegroundActivity();
		if (activity == null || m_isBannerShowing || bannerAd == null) {
			return false;
		}
		m_isBannerShowing = true;

		// Popup creation and display run on the UI thread, so true means the work was posted, not
		// that the popup is visible.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					logDebug("show banner at position: " + position);
					createPopupWindow(activity);

					// The loaded ad is used up by this show, so readiness drops until the fetch
					// that follows a hide.
					m_isReady = false;
					onOverlayAdUnavailable();

					// Anchor the popup window to the activity's root view
					View rootView = activity.getWindow().getDecorView().getRootView();

					// Show popup at defined position
					if ( position == Position.TOP) {
						m_bannerWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
					} else {
						// Every position other than TOP, null included, places the banner at the
						// bottom.
						m_bannerWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
					}
				} catch(Exception e) {
					e.printStackTrace();
				} catch(Error e) {
					e.printStackTrace();
				}
			}
		});
		return true;
	}

	@Override
	public boolean showOverlay(float x, float y, float w, float h) {
		return showOverlay(x, y, w, h, null);
	}

	@Override
	public boolean showOverlay(float x, float y, float w, float h, String adUnitSuffix) {
		// Placement by coordinates is not offered, and both coordinate forms return false.
		return false;
	}

	@Override
	public void hideOverlay() {
		// The destroy argument is not read, so the banner object survives and can be reloaded.
		removeOverlayView(false);
	}

	private void removeOverlayView(final boolean destroy) {
		final Activity activity = Enhance.getForegroundActivity();
		// Returns unless a banner is showing; the activity fetched above is used only after this
		// check passes.
		if ( !m_isConfigured || !m_isInitialized || !m_isBannerShowing || bannerAd == null ) {
			return;
		}

		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
						try {
							logDebug("hide banner");
							m_isBannerShowing = false;
							// Detaches the banner from its current parent, ignoring failure, so
							// the next show can wrap it in a new popup window.
							try {
								((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
							} catch (Exception e) {
								// ignore
							}
							// Hide the popup window
							m_bannerWindow.dismiss();
							m_bannerWindow = null;

							// Loads the next banner, since m_isReady was cleared by the show.
							fetchAd();
						} catch(Exception e) {
							e.printStackTrace();
						} catch(Error e) {
							e.printStackTrace();
						}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	private void fetchAd() {
		// Does nothing before initialization or while a loaded ad still waits to be shown.
		if (!m_isInitialized || m_isReady) {
			return;
		}

		try {
			// Prepare loading banner request
			onOverlayAdLoading();
			// The result arrives through the BannerListener set in initialize.
			IronSource.loadBanner(bannerAd);
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new window is built on each show, full width and as tall as the banner.
	 */
	private void createPopupWindow(Activity activity) {
		// Wrap the banner view in a popup window
		m_bannerWindow = new PopupWindow(bannerAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int flags = activity.getWindow().getAttributes().flags;
		m_bannerWindow.getContentView().setSystemUiVisibility(flags);
	}

	/**
	 * Ad SDK listeners.
	 */
	private CommonIronSource.SdkListener sdkListener = new CommonIronSource.SdkListener() {
		// Lets the common instance start initialize when the SDK finishes after this overlay was
		// configured.
		@Override
		public void onInitialized() {
			initialize();
		}
	};

	/**
	 * Returns the common IronSource instance used by this overlay;
	 * overridden in mediation mode.
	 */
	protected CommonIronSource getCommonInstance() {
		return CommonIronSource.getInstance();
	}
}
