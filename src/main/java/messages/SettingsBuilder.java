/*
 * Builder for SettingsMessage whose setters each call copyOnWrite first, so writes never change a
 * message already handed out, then pass the cast instance and the value to the matching static
 * setter on SettingsMessage.
 */
package messages;

public final class SettingsBuilder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    com.google.protobuf.MessageLiteOrBuilder {
  public SettingsBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

public final void setPayload(Payload value) {
    copyOnWrite();
    SettingsMessage.setPayload(
			  (SettingsMessage)instance,
			  value);
  }
/**
 * Unlike the other setters, this one first builds the given value with build_2 and casts the
 * result to m0_2 before storing it.
 */
public final void setNestedMessage(com.google.protobuf.l0_2 value) {
    copyOnWrite();
    SettingsMessage.setNestedMessage(
			  (SettingsMessage)instance,
			  (com.google.protobuf.m0_2)value.build_2());
  }
public final void setSettings(Settings value) {
    copyOnWrite();
    SettingsMessage.setSettings(
			  (SettingsMessage)instance,
			  value);
  }
public final void setExtra(com.google.protobuf.p2_2 value) {
    copyOnWrite();
    SettingsMessage.setExtra(
			  (SettingsMessage)instance,
			  value);
  }
public final void setMetadata(com.google.protobuf.m_2 value) {
    copyOnWrite();
    SettingsMessage.setMetadata(
			  (SettingsMessage)instance,
			  value);
  }
public final void setCount(int value) {
    copyOnWrite();
    SettingsMessage.setCount(
			  (SettingsMessage)instance,
			  value);
  }
  
}
