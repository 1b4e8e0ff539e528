package vn.briveren.digo.citizens

import android.content.Context

import me.dm7.barcodescanner.core.ViewFinderView

/**
 * The frame drawn over the QR scanner's camera preview.
 */
class CustomViewFinderView(context: Context) : ViewFinderView(context)
