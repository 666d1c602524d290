/*
 * Turns one section from a metadata buffer into application entries. decode drops any buffer whose
 * first byte is not 0x74. parseAitSection then reads the header, skips the common descriptors, and
 * loops over the applications, with an inner loop over each one's descriptors. An application is
 * kept only when it has both a protocol from a 0x02 descriptor and a URL from a 0x15 descriptor.
 */
package media.ait;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Parses application information sections into {@link AitApplication} entries. */
public final class AitParser extends SimpleMetadataDecoder {

  private static Metadata parseAitSection(ParsableBitArray sectionData) {
    // The reader starts at byte 0, so these 12 bits cover the table id byte checked in decode plus
    // 4 more bits.
    sectionData.skipBits(12);
    int sectionLength = sectionData.readBits(12);
    // Byte position where the section ends, leaving out its last 4 bytes
    int sectionEnd = sectionData.getBytePosition() + sectionLength - 4;
    // Moves from bit 24 to bit 68; the 12-bit length read next ends at bit 80, back on a byte
    // boundary.
    sectionData.skipBits(44);
    // Skip the common descriptors
    sectionData.skipBytes(sectionData.readBits(12));
    sectionData.skipBits(16);

    List<Metadata.Entry> applications = new ArrayList<>();
    while (sectionData.getBytePosition() < sectionEnd) {
      // Reset for each application, so one entry's protocol never carries over to the next; if
      // several are read, the last one wins.
      String protocol = null;
      sectionData.skipBits(48);
      int controlCode = sectionData.readBits(8);
      sectionData.skipBits(4);
      // Each application header takes 9 bytes: 48 skipped bits, 8 for the control code, 4 skipped
      // bits and 12 for the descriptor loop length.
      int applicationDescriptorsLength = sectionData.readBits(12);
      int applicationDescriptorsEnd = sectionData.getBytePosition() + applicationDescriptorsLength;
      String applicationUrl = null;
      // Loop through the descriptors of this application
      while (sectionData.getBytePosition() < applicationDescriptorsEnd) {
        int descriptorTag = sectionData.readBits(8);
        int descriptorLength = sectionData.readBits(8);
        int nextDescriptorPosition = sectionData.getBytePosition() + descriptorLength;
        if (descriptorTag == 0x02) { // descriptor with the base URL
          int transportProtocolLabel = sectionData.readBits(16);
          sectionData.skipBits(8);
          if (transportProtocolLabel == 3) {
            while (sectionData.getBytePosition() < nextDescriptorPosition) {
              // Read protocol url
              protocol = sectionData.readBytesAsString(sectionData.readBits(8), Charsets.US_ASCII);
              int urlExtensionsCount = sectionData.readBits(8);
              for (int j = 0; j < urlExtensionsCount; j++) {
                int urlExtensionByteLength = sectionData.readBits(8);
                sectionData.skipBytes(urlExtensionByteLength);
              }
            }
          }
          // Read application URL
        } else if (descriptorTag == 0x15) {
          applicationUrl =
              sectionData.readBytesAsString(descriptorLength, Charsets.US_ASCII);
        }
        // Jumping to the declared end skips unknown tags and any unread bytes inside a known one.
        sectionData.setPosition(nextDescriptorPosition * 8);
      }
      // The same realignment for the whole descriptor loop, converting bytes to bits.
      sectionData.setPosition(applicationDescriptorsEnd * 8);
      if (protocol != null && applicationUrl != null) {
        // Add the application with the protocol read for it prepended to its url
        applications.add(new AitApplication(controlCode, protocol + applicationUrl));
      }
    }
    // Returns null rather than an empty Metadata when no application was complete.
    return !applications.isEmpty() ? new Metadata(applications) : null;
  }

  @Override
  protected Metadata decode(
      MetadataInputBuffer header, ByteBuffer sectionData) {
    int tableId = sectionData.get();
    if (tableId != 0x74) {
      return null;
    }
    ParsableBitArray bitReader = new ParsableBitArray(sectionData.array(), sectionData.limit());
    return parseAitSection(bitReader);
  }

}
