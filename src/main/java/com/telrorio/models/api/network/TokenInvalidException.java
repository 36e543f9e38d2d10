/*
 * Defines a checked exception whose only state is a caller-supplied message.
 */
package com.telrorio.models.api.network;

public class TokenInvalidException extends Exception {

  public TokenInvalidException(String message){
    super(message);
  }
}
