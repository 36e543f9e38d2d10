// Stand-in for Matisse-Kotlin 1.1's crop view (com.matisse.widget): only the crop shapes the picker is told to use
package com.matisse.widget

class CropImageView {
    enum class Style { RECTANGLE, CIRCLE }
}
