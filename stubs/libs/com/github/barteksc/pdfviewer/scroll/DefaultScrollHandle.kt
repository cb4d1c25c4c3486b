// Stand-in for the PDF viewer's DefaultScrollHandle (not served by any registry here): the
// placeholder viewer draws no handle, so this only stands in the configurator's call.
package com.github.barteksc.pdfviewer.scroll

import android.content.Context

class DefaultScrollHandle(context: Context) : ScrollHandle
