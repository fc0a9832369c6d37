/*
 * Rebuilds a PlaceExtension from a parsed element. EmbeddedExtensionProvider supplies the
 * attributes as a map, and only value is read, null when the attribute is absent.
 */
package com.vellavel.datecar.packet;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;

public class PlaceProvider extends EmbeddedExtensionProvider{
	
	@Override
	protected PacketExtension createReturnExtension(String currentElement,
			String currentNamespace,
			Map<String,String> attributeMap,
			List<? extends PacketExtension> content){
		return new PlaceExtension(attributeMap.get("value"));
		
	}

}
