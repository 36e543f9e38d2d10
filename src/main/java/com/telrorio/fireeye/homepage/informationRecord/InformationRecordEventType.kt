/*
 * Lists the row actions; ViewHolderMediaNoImage posts Like, SelectContent, Share and Comment.
 */
package com.telrorio.fireeye.homepage.informationRecord

enum class InformationRecordEventType {
    Like,
    SelectContent,
    SelectTag,
    Share,
    Comment,
    Browse,
}
