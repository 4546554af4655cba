/*
 * Builder that sets a TextMessage's text, copying its instance on write before handing the string
 * to TextMessage.setText.
 */
package messages;

public final class TextMessageBuilder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    com.google.protobuf.MessageLiteOrBuilder {
  public TextMessageBuilder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

  public final void setText(String value) {
    copyOnWrite();
    TextMessage.setText(
			  (TextMessage)instance,
			  value);
  }
  
  
}
