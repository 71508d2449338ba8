/*
 * Read-only preload flag, module type and extra string, which BaseCenterPopup passes to loadAd in
 * that order.
 */
package com.garrilix.common.bean.qcjb

class BottomADParam(val isPreload: Boolean, val moduleType: String, val extra: String)
