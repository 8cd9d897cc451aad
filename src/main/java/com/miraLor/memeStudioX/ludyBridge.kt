/*
 * Declares ludyBridge, an interface that adds nothing to OnLudyEditorListener.
 */
package com.miraLor.memeStudioX

public interface ludyBridge: OnLudyEditorListener{
}
