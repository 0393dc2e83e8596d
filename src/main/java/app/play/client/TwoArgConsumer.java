/*
 * Callback that takes two untyped arguments and returns nothing.
 */
package app.play.client;

/**
 * 两个参数
 */
public interface TwoArgConsumer {
  void accept(Object obj, Object obj2);
}
