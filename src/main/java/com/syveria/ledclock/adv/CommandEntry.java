/*
 * A deprecated entry that pairs a command request with its CommandType and a result callback,
 * ordered by CommandType so that entries can be sorted by type.
 */
package com.syveria.ledclock.adv;

import androidx.annotation.NonNull;

import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.adv.diff.CommandType;

@Deprecated
public class CommandEntry<T,R> implements Comparable<CommandEntry> {

  private CmdRequest request;

  private CommandType type;

  public ResultCallback<R> resultCallback;

  /**
   * With the only constructor private, entries can be created only inside this class.
   */
  private CommandEntry(){

  }

  @Override
  public int compareTo(@NonNull CommandEntry other) {
    // Order follows CommandType's own compareTo, so two entries of the same type compare as 0.
    return type.compareTo(other.type);
  }

  public byte[] getData(){
    return request.getDatas();
  }

  public CommandType getType() {
    return type;
  }
}
