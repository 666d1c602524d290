package media.ait;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import x2.e_2;
import x2.h_2;

import x3.z_2;

/** Parses application information sections into {@link AitApplication} entries. */
public final class AitParser extends h_2 {

  private static x2.a_2 parseAitSection(z_2 sectionData) {
    sectionData.q(12);
    int sectionLength = sectionData.h(12);
    // Byte position where the section ends, leaving out its last 4 bytes
    int sectionEnd = sectionData.d() + sectionLength - 4;
    sectionData.q(44);
    // Skip the common descriptors
    sectionData.r(sectionData.h(12));
    sectionData.q(16);

    List<x2.a_2.b_2> applications = new ArrayList<>();
    // Entries are read until the section end. An entry is kept only if it has both a base URL (tag
    // 0x02 with label 3) and a URL descriptor (tag 0x15).
    while (sectionData.d() < sectionEnd) {
      // Both parts are reset for each application, so one entry's base URL never carries over to
      // the next.
      String protocol = null;
      sectionData.q(48);
      int controlCode = sectionData.h(8);
      sectionData.q(4);
      int applicationDescriptorsLength = sectionData.h(12);
      int applicationDescriptorsEnd = sectionData.d() + applicationDescriptorsLength;
      String applicationUrl = null;
      // Loop through the descriptors of this application
      while (sectionData.d() < applicationDescriptorsEnd) {
        int descriptorTag = sectionData.h(8);
        int descriptorLength = sectionData.h(8);
        int nextDescriptorPosition = sectionData.d() + descriptorLength;
        if (descriptorTag == 0x02) { // descriptor with the base URL
          int transportProtocolLabel = sectionData.h(16);
          sectionData.q(8);
          // Other transport labels give no base URL, so the application is dropped unless a later
          // 0x02 descriptor supplies one.
          if (transportProtocolLabel == 3) {
            // If several base URLs appear, each one overwrites the last, so only the final one is
            // used.
            while (sectionData.d() < nextDescriptorPosition) {
              // Read protocol url
              protocol = sectionData.k(sectionData.h(8), Charsets.US_ASCII);
              int urlExtensionsCount = sectionData.h(8);
              for (int j = 0; j < urlExtensionsCount; j++) {
                int urlExtensionByteLength = sectionData.h(8);
                sectionData.r(urlExtensionByteLength);
              }
            }
          }
          // Read application URL
        } else if (descriptorTag == 0x15) {
          applicationUrl =
              sectionData.k(descriptorLength, Charsets.US_ASCII);
        }
        // Seeking to the recorded end after every descriptor keeps the reader aligned whatever the
        // branch above consumed, including for unknown tags.
        sectionData.o(nextDescriptorPosition * 8);
      }
      // The same realignment at application level, in case the descriptors overran or underran
      // their declared length.
      sectionData.o(applicationDescriptorsEnd * 8);
      if (protocol != null && applicationUrl != null) {
        // Add the application with the protocol read for it prepended to its url
        applications.add(new AitApplication(controlCode, protocol + applicationUrl));
      }
    }
    // Returns null rather than an empty result when no application had both parts.
    return !applications.isEmpty() ? new x2.a_2(applications) : null;
  }

  @Override
  protected x2.a_2 b(
      e_2 header, ByteBuffer sectionData) {
    // Only table id 0x74 is parsed; any other first byte returns null.
    int tableId = sectionData.get();
    if (tableId != 0x74) {
      return null;
    }
    z_2 bitReader = new z_2(sectionData.array(), sectionData.limit());
    return parseAitSection(bitReader);
  }

}
