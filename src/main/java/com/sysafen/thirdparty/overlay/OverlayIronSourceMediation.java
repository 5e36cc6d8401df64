package com.sysafen.thirdparty.overlay;

import com.sysafen.thirdparty.common.CommonIronSource;
import com.sysafen.thirdparty.common.CommonIronSourceMediation;

/**
 * Banner ad support for IronSource in mediation mode.
 */
public class OverlayIronSourceMediation extends OverlayIronSource {
	@Override
	public String getSdkId() {
		return CommonIronSourceMediation.SDK_ID;
	}

	@Override
	public String getSdkName() {
		return CommonIronSourceMediation.SDK_NAME;
	}

	@Override
	public String getSdkVersion() {
		return CommonIronSourceMediation.SDK_VERSION;
	}

	/**
	 * Returns the common IronSource instance of the mediation layer.
	 */
	@Override
	protected CommonIronSource getCommonInstance() {
		// Configuration, consent and the init listener all go through the mediation instance.
		// Everything else is inherited unchanged.
		return CommonIronSourceMediation.getInstance();
	}
}
