package lib.base.event;

/** EventBus message: the network is back after being lost. */
public class NetNormalEvent {
}
