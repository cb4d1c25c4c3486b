// Stand-in for the PDF viewer's scroll handle type (not served by any registry here).
package com.github.barteksc.pdfviewer.scroll

interface ScrollHandle
