// Stand-in for Matisse-Kotlin 1.1's capture settings (com.matisse.entity): where a camera photo goes and the FileProvider authority that shares it
package com.matisse.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String)
