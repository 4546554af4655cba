#!/bin/sh
# Makes the stand-in server's test media (needs ffmpeg, e.g. `apt-get install ffmpeg`): three minutes
# of a 64x36 test picture with a tone, H.264 + mono AAC at a few kbit/s: sample.mp4 (progressive)
# and the same cut into 10 s MPEG-TS segments seg-0.ts … seg-17.ts (HLS).
# The .m3u8 playlists are written by the server itself.
set -e
cd "$(dirname "$0")"
SRC="-f lavfi -i testsrc=size=64x36:rate=5:duration=180 -f lavfi -i sine=frequency=440:sample_rate=22050:duration=180"
ENC="-c:v libx264 -profile:v baseline -pix_fmt yuv420p -g 10 -b:v 16k -c:a aac -b:a 12k -ac 1 -map_metadata -1"
ffmpeg -y -loglevel error $SRC $ENC -movflags +faststart sample.mp4
rm -f seg-*.ts
ffmpeg -y -loglevel error $SRC $ENC -force_key_frames "expr:gte(t,n_forced*10)" -f hls -hls_time 10 -hls_list_size 0 \
  -hls_segment_filename 'seg-%d.ts' segments.m3u8
rm segments.m3u8
