/*
 * Lists the row layouts, each with a string in dec. fromInt returns the constant whose ordinal
 * equals the integer, so 0 gives officialOneSmallImage and 7 or more gives null. Reordering the
 * constants changes that mapping.
 */
package com.telrorio.viewmodels.homepage

enum class InformationRecordShowType (var dec:String) {
    officialOneSmallImage("LOLOneSmallImageCell"),
    officialOneBigImage("LOLOneBigImageCell"),
    officialThreeImage("LOLThreeSmallImageCell"),
    mediaNoImage("LOLMediaNoImageCell"),
    mediaOneImage("LOLMediaOneImageCell"),
    mediaTwoImage("LOLMediaTwoImageCell"),
    mediaThreeImage("LOLMediaThreeImageCell");

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.ordinal == value }
    }
}
