/*
 * Empty base type that makes every subclass Serializable.
 */
package com.telrorio.fireeye.game_events.base;

import java.io.Serializable;

public class BaseVo implements Serializable {
}
