// Stand-in for LowCostVideo's Model (not served by any registry here): XModel is one
// resolved media link.
package com.htetznaing.lowcostvideo

class Model private constructor() {
    class XModel(var url: String? = null)
}
