/*
 * Holds a stop flag that killRunnable sets and getRunnableKill reports; run's body is empty.
 */
package net.selsatix.selsatix.net;

public class SelsatixRunnable implements Runnable {

  private boolean killMe = false;

  public void killRunnable(){
    killMe = true;
  }

  public boolean getRunnableKill() {
    return killMe;
  }

  @Override
  public void run() {
  }
}
