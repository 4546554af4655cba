#!/bin/sh
# Makes the stand-in server's tiny test media (needs ffmpeg, e.g. `apt-get install ffmpeg`):
# sample.mp4 (2 s, 64x36 H.264 + mono AAC, progressive) and sample.ts (same, MPEG-TS, one HLS segment).
# The .m3u8 playlists are written by the server itself.
set -e
cd "$(dirname "$0")"
SRC="-f lavfi -i testsrc=size=64x36:rate=5:duration=2 -f lavfi -i sine=frequency=440:sample_rate=22050:duration=2"
ENC="-c:v libx264 -profile:v baseline -pix_fmt yuv420p -g 10 -b:v 20k -c:a aac -b:a 16k -ac 1 -map_metadata -1"
ffmpeg -y -loglevel error $SRC $ENC -movflags +faststart sample.mp4
ffmpeg -y -loglevel error $SRC $ENC -f mpegts -muxrate 0 sample.ts
