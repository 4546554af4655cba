/*
 * Builder that fills a FieldMessage's single field, copying its instance before each write.
 */
package messages;

public final class FieldMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder implements
    com.google.protobuf.MessageLiteOrBuilder {
  // Construct using messages.FieldMessage.newBuilder()
  public FieldMessageBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }


  public final void setField(Field value) {
    // A null value throws NullPointerException, through the getClass check in
    // FieldMessage.setField.
    copyOnWrite();
    FieldMessage.setField(
			  (FieldMessage)instance,
			  value);
  }
}
